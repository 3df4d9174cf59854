/*
 * Shows the saved card image, read from the path FileUtils.getSaveFile gives, under a titled app
 * bar whose back button closes the screen. mergeBitmap stacks two bitmaps vertically on a white
 * background.
 */
package com.evtebex.printer.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityCardBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.utils.FileUtils;

import java.io.File;

public class CardResultActivity extends BaseActivity {
    private ActivityCardBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCardBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        String text = getIntent().getStringExtra("contentType");

        binding.appBar.titleTextView.setText(R.string.home_menu03);
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(CardResultActivity.this);
            }
        });

        File f = new File(FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath());
        // The image is loaded by URI from the file, so the view shows whatever was last written to
        // that path.
        binding.ivCard.setImageURI(Uri.fromFile(f));
    }

    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        int top = 20;
        int left = 0;

        int width = firstBitmap.getWidth();
        int height = firstBitmap.getHeight();
        int width2 = secondBitmap.getWidth();
        int height2 = secondBitmap.getHeight();

        // The output keeps the first bitmap's width and adds the second's height plus a 20-pixel
        // gap above and below it. For example, 600x400 and 500x300 give 600x740, with the second
        // bitmap drawn at left 50, top 420.
        Bitmap newBitmap = Bitmap.createBitmap(width, height + height2+top*2, firstBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawRGB(255, 255, 255);//白色背景

        // 画入底层
        Matrix mm = new Matrix();
        canvas.drawBitmap(firstBitmap, mm, null);

        // 画入上层
        int diff = width - width2;
        if (diff > 0) {
            // A second bitmap wider than the first keeps left at 0 and is cut off at the right
            // edge.
            left = diff / 2;
        }
        canvas.drawBitmap(secondBitmap,  left, height+top, null);

        return newBitmap;
    }
}
