/*
 * Sets up a screen with a text field and a button. When the screen is created, the field gets a
 * fixed width, wrap-content height and a left margin. Each button tap then moves the field to a
 * random horizontal offset and a fixed vertical offset of 200 pixels.
 */
package com.evtebex.printer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    private EditText editText;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        editText = findViewById(R.id.editText);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(99) gives 0 to 98, and modulo 90 folds 90 to 98 back onto 0 to 8, so
                // after adding 10 the offset lies in 10 to 99 pixels; for example 95 % 90 = 5,
                // plus 10 gives 15.
                int i = new Random().nextInt(99) % 90;
                i += 10;
                editText.setTranslationX(i);
                editText.setTranslationY(200);
            }
        });
        showEdit();

    }

    private void showEdit() {
        // The cast only succeeds when the field sits inside a ConstraintLayout; with no layout
        // params the field keeps its inflated size.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        layoutParams.width = 600;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        layoutParams.height = -2;
        layoutParams.leftMargin = 200;
        // Setting the params back is what makes the view lay itself out again with the changed
        // size and margin.
        editText.setLayoutParams(layoutParams);

    }
}
