/*
 * Rebuilds a rounded-rectangle Path at the view's current size on each draw and clips the normal
 * ImageView drawing to it. The corner radii are read once from the Custom_Round_Image_View
 * attributes. Each corner attribute falls back to the shared radius, and that falls back to 0,
 * which gives square corners.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evtebex.printer.R;

/**
 * An ImageView clipped to rounded corners (styleable Custom_Round_Image_View: radius for all corners,
 * or one radius per corner).
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * These are x and y radius pairs, in the order top-left, top-right, bottom-right, bottom-left,
     * as Path.addRoundRect expects.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        float radius = a.getDimension(R.styleable.Custom_Round_Image_View_radius, 0);
        float leftTop = a.getDimension(R.styleable.Custom_Round_Image_View_left_top_radius, radius);
        float rightTop = a.getDimension(R.styleable.Custom_Round_Image_View_right_top_radius, radius);
        float rightBottom = a.getDimension(R.styleable.Custom_Round_Image_View_right_bottom_radius, radius);
        float leftBottom = a.getDimension(R.styleable.Custom_Round_Image_View_left_bottom_radius, radius);
        a.recycle();
        float[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            // Each corner uses the same value for its x and y radius, so the corners are circular
            // arcs.
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset and rebuilt on every draw, so it follows size changes without needing
        // an onSizeChanged hook.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // save and restore limit the clip to this view's own drawing, so it does not affect
        // anything drawn later on the same canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
