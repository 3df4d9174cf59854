/*
 * An AppCompatImageView with no behaviour of its own; its three constructors pass straight to the
 * superclass, so it can be created in code or inflated from a layout, with or without a style
 * attribute.
 */
package com.evtebex.printer.widget.NiceImageView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of a print-mode item in the print preview.
 */
public class NiceImageView extends AppCompatImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
