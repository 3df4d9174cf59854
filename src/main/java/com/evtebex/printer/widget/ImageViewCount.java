/*
 * Shows the newest bitmap of a list and remembers the list's size, then draws that number in a red
 * badge over the picture's top-right corner. The badge is skipped when the count is zero, and in
 * that case the image is cleared too.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

/**
 * Album button of the camera screens: shows the last picture taken and, in a badge at its top right
 * corner, how many pictures have been taken.
 */
public class ImageViewCount extends AppCompatImageView {
    private int count;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        // The text size is scaled by screen density so the badge looks the same size on every
        // screen. It also sets the badge radius in onDraw.
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(List<Bitmap> bitmapList) {
        count = bitmapList.size();
        if (count == 0) {
            setImageDrawable(null);
        } else {
            // The last element of the list is treated as the newest picture.
            setImageBitmap(bitmapList.get(count - 1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        // The radius equals the text size, and the circle's centre sits one radius in from the
        // right and top edges, so the badge touches both.
        float radius = textPaint.getTextSize();
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, badgePaint);
        // The baseline is set to the centre minus half of descent + ascent, which places the
        // middle of the digits on the circle's centre.
        canvas.drawText(String.valueOf(count), cx, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
