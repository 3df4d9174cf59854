/*
 * Seek bar that paints a label of the progress plus 15 followed by "sp", placed so it moves along
 * with the thumb. Half of a 50dp thumb width is reserved as padding on each side. onDraw positions
 * the label from the progress as a fraction of the maximum.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.evtebex.printer.R;
import com.evtebex.printer.manager.RBQAppManager;

/*
* 描述：slider文字滚动模式
*
*/
public class TextThumbSeekBar extends SeekBar {

    private Paint mPaint;
    private Rect mProgressTextRect = new Rect();// 滑块上显示文字的范围
    private int mThumbWidth = dp2px(50); // 滑块宽度

    private int mSeekBarMin;  // 最小值

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
        initData();
    }

    private void initData() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        int color = RBQAppManager.share().getResources().getColor(R.color.color_333);
        mPaint.setColor(color);
        mPaint.setTextSize(sp2px(10));
        // This replaces any padding given in XML, so the thumb's ends stay inside the view.
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0);// 左右各留出半个滑块宽度
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 滑块上显示文字
        String text = (getProgress() +15) +"sp" ;
        //测量text，获取text的宽高
        mPaint.getTextBounds(text, 0, text.length(), mProgressTextRect);
        // 计算滚动slider滑动比例
        float scale = (float) getProgress() / (float)getMax();
        // mProgressTextRect.width() text的宽度
        float thumb = (mThumbWidth - mProgressTextRect.width()) / 2 - mThumbWidth * scale;
        float textX = thumb + getWidth() * scale;
        // mProgressTextRect.height() text的高度
        float textY = (getHeight() / 2f - mProgressTextRect.height() / 2f - dp2px(4));
        canvas.drawText(text, textX, textY, mPaint);
    }

    public void setMix(int mix){
        mSeekBarMin = mix;
    }

    public int dp2px(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    private int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }

}
