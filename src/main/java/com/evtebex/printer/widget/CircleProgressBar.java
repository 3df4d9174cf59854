/*
 * A square progress ring that is measured at 120 dp unless its parent fixes the size. Its colours,
 * stroke, text size, starting progress and text come from the CircleProgressBar styleable
 * attributes. update() replaces the progress and label and triggers a redraw. onDraw paints a full
 * grey ring, then the progress arc from twelve o'clock, then the label centred in the square.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtebex.printer.R;
import com.evtebex.printer.utils.DensityUtils;

/**
 * A ring that fills with the progress (0..360), with a text in its middle.
 */
public class CircleProgressBar extends View {
    /**
     * This single Paint is shared by the ring and the label, so onDraw resets style and colour
     * before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int normalColor;
    private int progressColor;
    private int textColor;
    private float strokeWidth;
    private float textSize;
    private int progress;
    private String text;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        normalColor = a.getColor(R.styleable.CircleProgressBar_normal_color, Color.LTGRAY);
        progressColor = a.getColor(R.styleable.CircleProgressBar_progress_color, 0xFF00AAE6);
        textColor = a.getColor(R.styleable.CircleProgressBar_text_color, Color.DKGRAY);
        strokeWidth = a.getDimension(R.styleable.CircleProgressBar_stroke_width, 12);
        textSize = a.getDimension(R.styleable.CircleProgressBar_text_size, 36);
        progress = a.getInt(R.styleable.CircleProgressBar_progress, 0);
        text = a.getString(R.styleable.CircleProgressBar_text);
        // The TypedArray is recycled after its values are copied into the fields.
        a.recycle();
    }

    public void update(int progress, String text) {
        this.progress = progress;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the top-left square of the smaller side is used, so a 200 x 120 view draws a 120 px
        // ring.
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by a whole stroke width on each side. Because the stroke is centred on
        // the path, this leaves half a stroke of margin at the edge.
        oval.set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth);
        // The style is set back to STROKE on every draw because the label step below leaves the
        // shared paint in FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(normalColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        // The angle -90 starts the arc at twelve o'clock, and the positive sweep runs clockwise.
        // Progress is read as degrees, so 90 fills a quarter of the ring.
        canvas.drawArc(oval, -90, Math.min(progress, 360), false, paint);
        if (text != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Moving the baseline down by a third of the text size roughly centres the glyphs
            // vertically on the ring's middle.
            canvas.drawText(text, size / 2, size / 2 + textSize / 3, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 120 dp default under UNSPECIFIED and limits it under AT_MOST.
        // Under EXACTLY the parent's size replaces it.
        int size = DensityUtils.dip2px(getContext(), 120);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
