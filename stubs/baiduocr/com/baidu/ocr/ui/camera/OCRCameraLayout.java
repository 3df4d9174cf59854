/*
 * Replacement of the Baidu OCR camera module (com.baidu.ocr.ui.camera), which the Maven registry does
 * not serve: the container of the picture-confirm layout, a plain frame here.
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OCRCameraLayout extends FrameLayout {
    public OCRCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
