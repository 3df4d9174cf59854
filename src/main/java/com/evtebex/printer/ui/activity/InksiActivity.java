/*
 * Shows a screen titled with the inksi_home string in a shared app bar. Its left menu area closes
 * the activity through RBQAppManager, and its right area is hidden.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityInksiBinding;
import com.evtebex.printer.manager.RBQAppManager;

public class InksiActivity extends BaseActivity {

    private ActivityInksiBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityInksiBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.appBar.titleTextView.setText(R.string.inksi_home);
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(InksiActivity.this);
            }
        });

        // INVISIBLE, unlike GONE, keeps the right area's space in the layout, so the title stays
        // where it would sit if that area were shown.
        binding.appBar.rightLayout.setVisibility(View.INVISIBLE);
    }
}
