/*
 * Instruction screen for joining the printer's hotspot: one button opens the system Wi-Fi
 * settings, the other moves on to Home.
 */
package com.evtebex.printer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityWifidiscoverBinding;
import com.evtebex.printer.manager.RBQAppManager;

/**
 * Hotspot mode: how to join the printer's own Wi-Fi, a way to the system's Wi-Fi settings, and back to
 * Home, which then connects to the printer of the joined hotspot.
 */
@Route(path = "/rbq/ApActivity")
public class ApActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWifidiscoverBinding binding = ActivityWifidiscoverBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.appBar.leftMenuLayout.setOnClickListener(v -> RBQAppManager.share().killActivity(this));
        binding.tvWifiHint.setText(R.string.ap_instruction);
        binding.btnSetting.setText(R.string.go_wifi_setting);
        // The settings screen opens on top of this one, so returning from it lands back here to
        // press complete.
        binding.btnSetting.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        binding.btnComplete.setText(R.string.wifi_setting_complete);
        binding.btnComplete.setOnClickListener(v -> {
            // Home is opened before this screen is closed, so the app always has a screen to show.
            ARouter.getInstance().build("/rbq/HomeActivity").navigation();
            RBQAppManager.share().killActivity(this);
        });
    }
}
