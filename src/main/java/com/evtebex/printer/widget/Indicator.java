/*
 * Draws totalIndex dots of 3 dp radius spaced 6 dp apart and centred in the view, with the dot at
 * currentIndex dark. The measured width follows the page count, so changing the count asks for a
 * new layout, while changing the current page only redraws.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Page indicator: one dot per page, the current page's dot filled dark, the others light.
 */
public class Indicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int totalIndex;
    private int currentIndex;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setTotalIndex(int totalIndex) {
        this.totalIndex = totalIndex;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content width is one diameter per dot plus a gap between each pair. For example, 4
        // dots at density 2 give 4 * 12 + 3 * 12 = 84 px before padding, and zero dots give 0.
        int width = (int) (totalIndex * 2 * radius + Math.max(0, totalIndex - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = totalIndex * 2 * radius + Math.max(0, totalIndex - 1) * gap;
        // The row is centred in the whole width, and x starts one radius in because it is the
        // first dot's centre.
        float x = (getWidth() - contentWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < totalIndex; i++) {
            // If currentIndex is outside 0..totalIndex-1, every dot is drawn light.
            paint.setColor(i == currentIndex ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
