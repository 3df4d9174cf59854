/*
 * Screen with an illustration sized to the screen width and a start button that sends command 9
 * with no payload through the shared ConnectManager on each tap. The back button closes the
 * screen.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityCleanPrintHeadBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.utils.DensityUtils;
import com.mx.norvaNo.ConnectManager;

public class CleanPrintHeadActivity extends BaseActivity {
    private ActivityCleanPrintHeadBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCleanPrintHeadBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // The image width is the screen width less 30 dp of margin, and the height keeps a 691:460
        // aspect. For example, w=1000 px gives 1000/691*460 ≈ 665.7, truncated to 665.
        int w = DensityUtils.screenWidth(this)-DensityUtils.dip2px(this,30);
        ViewGroup.LayoutParams lp = binding.iv1.getLayoutParams();
        lp.height =(int)((float)w/691*460);
        binding.iv1.setLayoutParams(lp);


        binding.appBar.titleTextView.setText(R.string.clean_print_head);
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(CleanPrintHeadActivity.this);
            }
        });

        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is sent on every tap with no local confirmation, and the screen
                // stays open afterwards.
                ConnectManager.share().sendCommand(9,null);
            }
        });


    }
}
