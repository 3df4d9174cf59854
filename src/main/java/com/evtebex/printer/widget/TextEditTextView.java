/*
 * Extends the edit text so it can be drawn at a scale, outlines its visible area with a red
 * rounded rectangle, and reports back-key releases that reach it before the input method. The
 * sticker, the top-left point and the key listener are only stored here for callers to set and
 * read.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.widget.StickerView.TextSticker;
import com.mx.norvaNo.Utils.RBQLog;

public class TextEditTextView extends AppCompatEditText {

    private Context context;
    private TextSticker baseSticker;

    public TextSticker getBaseSticker() {
        return baseSticker;
    }

    public void setBaseSticker(TextSticker baseSticker) {
        this.baseSticker = baseSticker;
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }

    /**
     * Canvas scale applied in onDraw; 1 draws at normal size.
     */
    private float scale = 1;
    private Paint paint;
    OnKeyBoardHideListener onKeyBoardHideListener;
    private PointF pointF;

    public TextEditTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TextEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextEditTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE); //设置空心
        // The outline stroke is one dp, converted to pixels.
        paint.setStrokeWidth(DensityUtils.dip2px(context, 1)); //线宽
        paint.setColor(Color.parseColor("#ff0000"));
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // This runs before the input method handles the key, so a back release is seen while the
        // keyboard is still up. Only ACTION_UP passes, so one press and release notifies once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            if (onKeyBoardHideListener != null) {
                onKeyBoardHideListener.onKeyHide(keyCode, event);
            }
            // Returning false after notifying lets the event go on to normal handling.
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scaling comes before super.onDraw so the text and the outline shrink or grow together.
        // With scale 0.5, a 200 by 100 pixel view paints its outline at about 100 by 50.
        canvas.scale(scale, scale);
        super.onDraw(canvas);
        // The rectangle is offset by the scroll position because the canvas reaching onDraw is
        // already translated by the scroll; at scale 1 the outline therefore matches the visible
        // area.
        RectF rectF = new RectF(getScrollX(), getScrollY(), getWidth() + getScrollX(), getHeight() + getScrollY());
        canvas.drawRoundRect(rectF, 3, 3, paint);
        RBQLog.i("onDraw", getScrollX() + "," + getScrollY() + "," + getWidth() + "," + getHeight() + ",scale:" + (scale));
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public void setLeftTop(PointF pointF) {
        this.pointF = pointF;
    }

    public PointF getPointF() {
        return pointF;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // invalidate schedules a redraw so the new scale appears.
        invalidate();
    }
}
