/*
 * Draws plain String text so that each wrapped line is stretched to the view width, painting
 * characters one by one with equal gaps. onDraw walks the layout's lines and passes each one, with
 * its natural width, to drawScaledText, which works out the gap. Any other CharSequence falls back
 * to normal drawing.
 */
package com.evtebex.printer.utils.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {
    private boolean alignOnlyOneLine = true;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setTextColor(Color.BLACK);
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        // Needed because drawScaledText paints with getPaint() directly, which would otherwise not
        // follow the text color.
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // Styled text such as a Spanned goes to the superclass, since the per-character path would
        // ignore its spans.
        if (!(text instanceof String)) {
            super.onDraw(canvas);
            return;
        }

        String textStr = (String) text;
        Layout layout = getLayout();

        for (int line = 0; line < layout.getLineCount(); line++) {
            // Layout baselines are relative to the text area, so top padding is added to get
            // canvas coordinates.
            int baseLine = layout.getLineBaseline(line) + getPaddingTop();
            int start = layout.getLineStart(line);
            int end = layout.getLineEnd(line);
            String lineString = textStr.substring(start, end);
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                drawScaledText(canvas, lineString, baseLine, StaticLayout.getDesiredWidth(textStr, start, end, getPaint()));
            } else if (line == layout.getLineCount() - 1) {
                drawScaledText(canvas, lineString, baseLine, StaticLayout.getDesiredWidth(textStr, start, end, getPaint()));
                break;
            } else {
                drawScaledText(canvas, lineString, baseLine, StaticLayout.getDesiredWidth(textStr, start, end, getPaint()));
            }
        }
    }

    // Spreads the remaining horizontal space evenly between the characters of the line
    private void drawScaledText(Canvas canvas, String lineString, float baseLine, float lineWidth) {
        if (lineString.length() < 1)
            return;
        float x = getPaddingLeft();
        boolean isNewLineEnding = lineString.charAt(lineString.length() - 1) == '\n';
        int spaceCount = lineString.length() - 1;
        // A line ending in a newline, or a single character, is drawn left-aligned at its natural
        // width.
        if (isNewLineEnding || spaceCount == 0) {
            canvas.drawText(lineString, x, baseLine, getPaint());
            return;
        }

        // Example: measured width 200, paddings 10 each, natural width 120 and 5 characters give
        // (200-120-20)/4 = 15 per gap, so the last character ends at the right padding. A line
        // wider than the space gets a negative gap and is compressed.
        float spaceWidth = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / spaceCount;
        for (int i = 0; i < lineString.length(); i++) {
            String c = String.valueOf(lineString.charAt(i));
            float cWidth = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, baseLine, getPaint());
            x += cWidth + spaceWidth;
        }
    }
}
