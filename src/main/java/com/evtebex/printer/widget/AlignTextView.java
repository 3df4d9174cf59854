/*
 * Draws the view's text itself with its own Paint, using the current text color and size. It
 * places the text horizontally by the view's gravity and centres it vertically from the measured
 * bounds of the text.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {

    private Paint paint;

    public AlignTextView(Context context) {
        super(context);
        paint = new Paint();
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getCurrentTextColor());
        paint.setTextSize(getTextSize());
        String str = getText().toString();
        Rect rect = new Rect();
        // These bounds are the tight ink box of the string, so the centring below uses glyph
        // extents rather than font line metrics.
        paint.getTextBounds(str, 0, str.length(), rect);
        int x = 0;
        switch (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                x = (getWidth() - rect.width()) / 2;
                break;
            case Gravity.RIGHT:
                x = getWidth() - rect.width() - getPaddingRight();
                break;
            case Gravity.LEFT:
            case Gravity.FILL_HORIZONTAL:
                x = getPaddingLeft();
                break;
        }
        // Subtracting rect.centerY() from half the height puts the middle of the ink box on the
        // middle of the view: for a view 100 tall with bounds top -30 and bottom 0, centerY is -15
        // and the baseline lands at 65.
        canvas.drawText(str, x, getHeight() / 2 - rect.centerY(), paint);
    }
}
