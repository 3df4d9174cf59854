/*
 * Reuses zxing-lite's CaptureActivity unchanged except for the layout it inflates.
 */
package com.evtebex.printer.ui.activity;

import com.evtebex.printer.R;
import com.king.zxing.CaptureActivity;

/**
 * The code scanner (zxing-lite): its own layout around the library's camera preview. The scanned
 * text comes back to the caller in the "SCAN_RESULT" extra.
 */
public class CustomCaptureActivity extends CaptureActivity {

    @Override
    public int getLayoutId() {
        return R.layout.custom_capture_activity;
    }
}
