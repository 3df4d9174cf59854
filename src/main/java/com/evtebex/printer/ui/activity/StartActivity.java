/*
 * Sends the launch to IndexActivity until the isShowIndex preference is true, and to HomeActivity
 * after that.
 */
package com.evtebex.printer.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evtebex.printer.R;
import com.evtebex.printer.utils.PreferencesUtils;

/**
 * Launcher: opens the consent screen until its start image has been tapped once ("isShowIndex"),
 * the home screen after that.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        if (PreferencesUtils.getBoolean(this, "isShowIndex", false)) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, IndexActivity.class));
        }
        // Finishing removes this launcher screen from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }
}
