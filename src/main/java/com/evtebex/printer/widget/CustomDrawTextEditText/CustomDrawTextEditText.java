/*
 * An AppCompatEditText whose three constructors pass their arguments straight to the superclass
 * and whose draw override only delegates, so it renders exactly like a plain AppCompatEditText.
 */
package com.evtebex.printer.widget.CustomDrawTextEditText;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomDrawTextEditText extends AppCompatEditText {

    public CustomDrawTextEditText(Context context) {
        super(context);
    }

    public CustomDrawTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawTextEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No extra drawing: all canvas work is done by AppCompatEditText.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
