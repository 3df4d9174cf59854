/*
 * Replacement of the Baidu OCR camera module (com.baidu.ocr.ui.camera), which the Maven registry does
 * not serve: the mask view that the crop layout holds. Nothing in the app calls on it.
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {
    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
