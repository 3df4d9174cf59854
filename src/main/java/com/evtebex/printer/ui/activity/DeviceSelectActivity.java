/*
 * Sets the printer's work mode from two radio groups and opens the matching next setup screen.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.RBQAppManager;
import com.mx.norvaNo.ConnectManager;

/**
 * The printer model and connection mode as a screen, as SelectDeviceDialog makes the choice: MX-02 works
 * over Bluetooth LE; MX-06 over the printer's hotspot (mode 1) or over Wi-Fi (mode 2).
 */
@Route(path = "/rbq/DeviceSelectActivity")
public class DeviceSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_select);
        RadioGroup device = findViewById(R.id.rgDevice);
        RadioGroup mode = findViewById(R.id.rg);
        // The mode buttons are enabled only while rbMx061 is checked and greyed out for any other
        // device.
        RadioGroup.OnCheckedChangeListener modeFollows = (group, checkedId) -> {
            for (int i = 0; i < mode.getChildCount(); i++) {
                mode.getChildAt(i).setEnabled(checkedId == R.id.rbMx061);
            }
        };
        device.setOnCheckedChangeListener(modeFollows);
        // Run once by hand, since the listener fires only on changes, so the initial state matches
        // the preset check; with nothing checked the id is -1 and the modes stay disabled.
        modeFollows.onCheckedChanged(device, device.getCheckedRadioButtonId());
        findViewById(R.id.btnNext).setOnClickListener(v -> {
            // Any existing connection is dropped before the work mode changes.
            ConnectManager.share().disconnect();
            if (device.getCheckedRadioButtonId() == R.id.rbMx021) {
                ParameterUtils.setWorkToBLE(this);
                ARouter.getInstance().build("/rbq/PrinterListActivity").navigation();
            } else if (mode.getCheckedRadioButtonId() == R.id.rbMode1) {
                ParameterUtils.setWorkToAP(this);
                ARouter.getInstance().build("/rbq/ApActivity").navigation();
            } else {
                ParameterUtils.setWorkToWifi(this);
                ARouter.getInstance().build("/rbq/PrinterListActivity").navigation();
            }
            // Closed after navigating, so back from the next screen does not return here.
            RBQAppManager.share().killActivity(this);
        });
    }
}
