package com.evtebex.printer.widget.StickerView;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;
import com.mx.norvaNo.Utils.RBQLog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerGroupView extends FrameLayout {
    private static final String Tag;
    private boolean locked;
    private boolean isIntercept;
    private boolean isInterceptMove;
    private float interceptDownX;
    private float interceptDownY;
    private int touchSlop;
    private float mScaleFactor = 1.0f;
    private float scale = 1.f;
    private int directionSlip = 4;
    private Scroller mScroller;

    private boolean showIcons = false;

    private OnStickerOperationListener onStickerOperationListener;
    private int borderColor = Color.RED;
    private int borderColorGray = Color.GRAY;
    private boolean showTextBorder = false;

    private final List<BaseSticker> baseStickers = new ArrayList<>();

    private final List<BitmapStickerIcon> drawable_sticker_icons = new ArrayList<>(4);

    private final List<BitmapStickerIcon> text_sticker_icons = new ArrayList<>(4);

    private final Paint borderPaint = new Paint();
    private final Path borderPath = new Path();

    private final Paint textBorderPaint = new Paint();
    private final Path textBorderPath = new Path();

    private final Rect frame = new Rect();

    private final float[] bitmapPoints = new float[8];
    private final float[] textBounds = new float[8];
    private BaseSticker handlingBaseSticker;

    protected float leftEdgeDistance = 0; //View Padding，childContentLeft & childContentTop & childContentRight;
    protected float topEdgeDistance = 0;
    protected float rightEdgeDistance = 0;


    public void smoothScrollTo(int destX, int destY) {
        // The target is measured from the scroller's final position, not the current scroll, so a
        // call made during a running scroll chains onto where that scroll will end.
        int scrollX = mScroller.getFinalX();
        int scrollY = mScroller.getFinalY();
        int dx = destX - scrollX;
        int dy = destY - scrollY;
        smoothScrollBy(dx, dy);
    }

    public void smoothScrollBy(int dx, int dy) {
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returning early once the scroller is finished ends the postInvalidate loop below;
        // otherwise each frame schedules the next.
        if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
            return;
        }
        int oldX = getScrollX();
        int oldY = getScrollY();
        int x = mScroller.getCurrX();
        int y = mScroller.getCurrY();
        RBQLog.i("computeScroll2", "scrollX:" + oldX + "," + oldY + ",curx:" + x + "," + y);
        // directionSlip: 0 = vertical only, 1 = horizontal only, otherwise both
        if (directionSlip == 0) {
            if (oldY != y) {
                scrollTo(0, y);
            }
        } else if (directionSlip == 1) {
            if (oldX != x) {
                scrollTo(x, 0);
            }
        } else {
            if (oldX != x || oldY != y) {
                RBQLog.i("computeScroll2", "scrollTo:" + x + "," + y);
                scrollTo(x, y);
            }
        }
        postInvalidate();
    }

    protected void drawStickers(Canvas canvas) {
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker sticker = baseStickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }
        if (handlingBaseSticker != null && !locked) {
            getStickerPoints(handlingBaseSticker, bitmapPoints);


            float x1 = bitmapPoints[0];
            float y1 = bitmapPoints[1];
            float x2 = bitmapPoints[2];
            float y2 = bitmapPoints[3];
            float x3 = bitmapPoints[4];
            float y3 = bitmapPoints[5];
            float x4 = bitmapPoints[6];
            float y4 = bitmapPoints[7];
            // The center is the midpoint of corners 1 and 4, the diagonal of the mapped quad. For
            // corners (0,0) and (100,50) the center is (50,25).
            handlingBaseSticker.setCenterX((x1 + x4) * 0.5f);
            handlingBaseSticker.setCenterY((y1 + y4) * 0.5f);
            borderPath.reset();
            // Points are stored as top-left, top-right, bottom-left, bottom-right, so the outline
            // goes 1, 2, 4, 3 to trace the edge instead of crossing the diagonal.
            borderPath.moveTo(x1, y1);
            borderPath.lineTo(x2, y2);
            borderPath.lineTo(x4, y4);
            borderPath.lineTo(x3, y3);
            borderPath.lineTo(x1, y1);
            // A locked sticker still shows a border, drawn in gray, and gets no control icons.
            if (handlingBaseSticker.isLock()) {
                borderPaint.setColor(borderColorGray);
            } else {
                borderPaint.setColor(borderColor);
            }
            canvas.drawPath(borderPath, borderPaint);

            if (handlingBaseSticker instanceof TextSticker && showTextBorder) { //TextBorder
                TextSticker text_sticker = (TextSticker) handlingBaseSticker;
                // A fresh zeroed array is made on each draw for the mapped text corners, unlike
                // bitmapPoints and textBounds, which are reused fields.
                float[] dst = new float[8];
                Arrays.fill(dst, 0f);
                text_sticker.getTextBoundPoints(textBounds);
                text_sticker.getTextMappedPoints(dst, textBounds);
                float dx1 = dst[0];
                float dy1 = dst[1];
                float dx2 = dst[2];
                float dy2 = dst[3];
                float dx3 = dst[4];
                float dy3 = dst[5];
                float dx4 = dst[6];
                float dy4 = dst[7];
                textBorderPath.reset();
                textBorderPath.moveTo(dx1, dy1);
                textBorderPath.lineTo(dx2, dy2);
                textBorderPath.lineTo(dx4, dy4);
                textBorderPath.lineTo(dx3, dy3);
                textBorderPath.lineTo(dx1, dy1);
                canvas.drawPath(textBorderPath, textBorderPaint);
            }
            if (showIcons && !handlingBaseSticker.isLock()) {
                // Icons take the angle of the bottom edge, from corner 3 to corner 4, so they turn
                // with the sticker.
                float rotation = calculateRotation(x4, y4, x3, y3);
                // icon positions: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom, 4 middle-right, 5 middle-bottom
                if (handlingBaseSticker.getControlHandleType() == 1) {
                    for (int i = 0; i < text_sticker_icons.size(); i++) {
                        BitmapStickerIcon icon = text_sticker_icons.get(i);
                        switch (icon.getPosition()) {
                            case 0: {
                                configIconMatrix(icon, x1, y1, rotation);
                                break;
                            }
                            case 1: {
                                configIconMatrix(icon, x2, y2, rotation);
                                break;
                            }
                            case 2: {
                                configIconMatrix(icon, x3, y3, rotation);
                                break;
                            }
                            case 3: {
                                configIconMatrix(icon, x4, y4, rotation);
                                break;
                            }
                            case 4: {
                                // Position 4 sits at the midpoint of the right edge. With corners
                                // (100,0) and (100,50) it lands at (100,25).
                                configIconMatrix(icon, (x2 + x4) / 2, (y2 + y4) / 2, rotation);
                                break;
                            }
                            case 5: {
                                configIconMatrix(icon, (x3 + x4) / 2, (y3 + y4) / 2, rotation);
                                break;
                            }
                        }
                        icon.draw(canvas, borderPaint);
                    }
                } else {
                    for (int i = 0; i < drawable_sticker_icons.size(); i++) {
                        BitmapStickerIcon icon = drawable_sticker_icons.get(i);
                        switch (icon.getPosition()) {
                            case 0:
                                configIconMatrix(icon, x1, y1, rotation);
                                break;

                            case 1:
                                configIconMatrix(icon, x2, y2, rotation);
                                break;

                            case 2:
                                configIconMatrix(icon, x3, y3, rotation);
                                break;

                            case 3:
                                configIconMatrix(icon, x4, y4, rotation);
                                break;
                            case 4: {
                                configIconMatrix(icon, (x2 + x4) / 2, (y2 + y4) / 2, rotation);
                                break;
                            }
                            case 5: {
                                configIconMatrix(icon, (x3 + x4) / 2, (y3 + y4) / 2, rotation);
                                break;
                            }
                        }
                        icon.draw(canvas, borderPaint);
                    }
                }
            }
        }
    }

    /**
     * The rotation pivots on the icon's own center before the translation, so the icon's center
     * ends up exactly on (x, y) for any angle.
     */
    protected void configIconMatrix(BitmapStickerIcon icon, float x, float y, float rotation) {
        icon.setX(x);
        icon.setY(y);
        icon.getMatrix().reset();
        icon.getMatrix().postRotate(rotation, icon.getWidth() / 2f, icon.getHeight() / 2f);
        icon.getMatrix().postTranslate(x - (icon.getWidth() / 2f), y - (icon.getHeight() / 2f));
    }

    /**
     * 拿到StickView中表情Sticker中最大的bottom
     *
     * @return 最大bottom
     */
    public float getStickerMaxBottom() {
        float val = 0f;
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker sticker = baseStickers.get(i);
            // The first sticker seeds the result, so negative bounds are handled. An empty list
            // returns 0, which the height and width helpers then subtract.
            float temp = sticker.getMappedBound().bottom;
            if (i == 0) {
                val = temp;
            } else {
                if (temp > val) val = temp;
            }
        }
        return val;
    }

    public float getStickerMaxBottom(List<BaseSticker> Stickers) {
        float val = 0f;
        for (int i = 0; i < Stickers.size(); i++) {
            BaseSticker sticker = Stickers.get(i);
            float temp = sticker.getMappedBound().bottom;
            if (i == 0) {
                val = temp;
            } else {
                if (temp > val) val = temp;
            }
        }
        return val;
    }

    public float getStickerMinTop() {
        float val = 0f;
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker sticker = baseStickers.get(i);
            float temp = sticker.getMappedBound().top;
            if (i == 0) {
                val = temp;
            } else {
                if (temp < val) val = temp;
            }
        }
        return val;
    }

    public float getStickerMinTop(List<BaseSticker> Stickers) {
        float val = 0f;
        for (int i = 0; i < Stickers.size(); i++) {
            BaseSticker sticker = Stickers.get(i);
            float temp = sticker.getMappedBound().top;
            if (i == 0) {
                val = temp;
            } else {
                if (temp < val) val = temp;
            }
        }
        return val;
    }

    /**
     * 拿到StickView中表情Sticker中最大的Height
     *
     * @return 最大Height
     */

    public float getStickerMaxHeight() {
        // This is the vertical span from the highest top to the lowest bottom across all stickers.
        // For tops 10 and 40 and bottoms 60 and 120 it returns 110.
        return getStickerMaxBottom() - getStickerMinTop();
    }

    public float getStickerMaxHeight(List<BaseSticker> Stickers) {
        return getStickerMaxBottom(Stickers) - getStickerMinTop(Stickers);
    }

    public float getChildMaxBottom() {
        float val = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View sticker = getChildAt(i);
            float temp = sticker.getBottom();
            if (i == 0) {
                val = temp;
            } else {
                if (val < temp) val = temp;
            }
        }
        return val;
    }

    public float getChildContentMaxBottom() {
        float val = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            float temp = 0;
            if (view instanceof TextView) {
                TextView text_view = (TextView) view;
                int height = 0;
                String text = text_view.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // The estimate is the line height times the count of newline-separated lines;
                    // wrapped lines are not counted. Children that are not TextViews contribute 0.
                    String[] strings = text.split("\n");
                    height += text_view.getLineHeight() * strings.length;
                }
                temp = height + text_view.getPaddingTop() + topEdgeDistance;
            }
            if (i == 0) {
                val = temp;
            } else {
                if (val < temp) val = temp;
            }
        }
        return val;
    }

    public float getChildMinTop() {
        float val = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View sticker = getChildAt(i);
            float temp = sticker.getTop();
            if (i == 0) {
                val = temp;
            } else {
                if (val > temp) val = temp;
            }
        }
        return val;
    }

    public float getChildMaxHeight() {
        return getChildMaxBottom() - getChildMinTop();
    }

    /**
     * 拿到StickView中表情Sticker中最大的right
     *
     * @return 最大right
     */
    public float getStickerMaxRight() {
        float val = 0f;
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker sticker = baseStickers.get(i);
            float temp = sticker.getMappedBound().right;
            if (i == 0) {
                val = temp;
            } else {
                if (temp > val) val = temp;
            }
        }
        return val;
    }

    public float getStickerMaxRight(List<BaseSticker> Stickers) {
        float val = 0f;
        for (int i = 0; i < Stickers.size(); i++) {
            BaseSticker sticker = Stickers.get(i);
            float temp = sticker.getMappedBound().right;
            if (i == 0) {
                val = temp;
            } else {
                if (temp > val) val = temp;
            }
        }
        return val;
    }

    public float getStickerMinLeft() {
        float val = 0f;
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker sticker = baseStickers.get(i);
            float temp = sticker.getMappedBound().left;
            if (i == 0) {
                val = temp;
            } else {
                if (temp < val) val = temp;
            }
        }
        return val;
    }

    public float getStickerMinLeft(List<BaseSticker> stickers) {
        float val = 0f;
        for (int i = 0; i < stickers.size(); i++) {
            BaseSticker sticker = stickers.get(i);
            float temp = sticker.getMappedBound().left;
            if (i == 0) {
                val = temp;
            } else {
                if (temp < val) val = temp;
            }
        }
        return val;
    }

    public float getStickerMinLeft(List<BaseSticker> stickers, float minX) {
        float val = 0f;
        for (int i = 0; i < stickers.size(); i++) {
            BaseSticker sticker = stickers.get(i);
            float temp = sticker.getMappedBound().left;
            // Only lefts strictly greater than minX count. A value of 0 is treated as "nothing
            // found yet", so a qualifying left of exactly 0 is not kept, and 0 is returned when
            // nothing qualifies.
            if (temp > minX) {
                if (val == 0) {
                    val = temp;
                } else {
                    if (temp < val) val = temp;
                }
            }
        }
        return val;
    }

    /**
     * 拿到StickView中表情Sticker中最大的Width
     *
     * @return 最大Width
     */
    public float getStickerMaxWidth() {
        return getStickerMaxRight() - getStickerMinLeft();
    }

    public float getStickerMaxWidth(List<BaseSticker> stickers) {
        return getStickerMaxRight(stickers) - getStickerMinLeft(stickers);
    }

    public float getChildMaxRight() {
        float val = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View sticker = getChildAt(i);
            float temp = sticker.getRight();
            if (i == 0) {
                val = temp;
            } else {
                if (val < temp) val = temp;
            }
        }
        return val;
    }

    @Deprecated
    public float getChildContentMaxRight() {
        float val = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            float temp = 0f;
            if (view instanceof TextView) {
                TextView text_view = (TextView) view;
                int width = 0;
                Paint paint = text_view.getPaint();
                float textSize = text_view.getTextSize();
                String text = text_view.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    String[] strings = text.split("\n");
                    for (String s : strings) {
                        float len = paint.measureText(s);
                        Paint.FontMetrics metrics = paint.getFontMetrics();
                        len += getFontHeight(paint) * 0.1f * density(getContext());
                        if (len > width) width = (int) len;
                    }
                }
                temp = width + text_view.getPaddingStart() + leftEdgeDistance;
            }
            if (i == 0) {
                val = temp;
            } else {
                if (val < temp) val = temp;
            }
        }
        return val;
    }

    public float getChildContentMaxRight1() {
        float val = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            float temp = 0f;
            if (view instanceof TextView) {
                TextView text_view = (TextView) view;
                float width = 0;
                Paint paint = text_view.getPaint();
                String text = text_view.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    String[] strings = text.split("\n");
                    for (String s : strings) {
                        float len = paint.measureText(s);
                        Paint.FontMetrics metrics = paint.getFontMetrics();
                        // Each line's measured width is padded by a tenth of the font height times
                        // screen density. Widths are truncated to whole pixels when compared.
                        len += getFontHeight(paint) * 0.1f * density(getContext());
                        if (len > width) width = (int) len;
                    }
                }
                int gravity = text_view.getGravity();
                RBQLog.i("gravity:" + gravity);
                // The gravity must match exactly. Centered text ends at half its width plus half
                // the frame width; end-aligned text ends at the frame's right less
                // rightEdgeDistance. For width 200 in a frame 1000 wide, the centered right is
                // 600.
                if (gravity == (Gravity.CENTER_HORIZONTAL | Gravity.TOP)) {
                    width = (float) (width * 0.5 + frame.width() * 0.5);
                    RBQLog.i("gravity==Gravity.CENTER_HORIZONTAL right:" + width);
                }
                if (gravity == (Gravity.END | Gravity.TOP)) {
                    width = frame.width() - rightEdgeDistance;
                    RBQLog.i("gravity==Gravity.END right:" + width);
                }
                temp = width + text_view.getPaddingLeft() + leftEdgeDistance;
            }
            if (i == 0) {
                val = temp;
            } else {
                if (val < temp) val = temp;
            }
        }
        return val;
    }

    /**
     * 返回Paint的总高度
     */

    public float getFontHeight(Paint paint) {

        Paint.FontMetrics fm = paint.getFontMetrics();

        // This is the full glyph height. ascent is negative, so for ascent -30 and descent 8 the
        // result is 38.
        return fm.descent - fm.ascent;
    }

    public float getChildMinLeft() {
        float val = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View sticker = getChildAt(i);
            float temp = sticker.getLeft();
            if (i == 0) {
                val = temp;
            } else {
                if (val > temp) val = temp;
            }
        }
        return val;
    }

    public float getChildMaxWidth() {
        return getChildMaxRight() - getChildMinLeft();
    }

    /**
     * 根据 X Y 返回点击或者是Touch 的子View
     */
    public View getChildView(float x, float y) {
        View temp_view = null;
        // Scroll offsets are converted into unscaled units before being added, so x and y become
        // content coordinates comparable with child left, top, right and bottom.
        int scrollX = (int) (getScrollX() / scale);
        int scrollY = (int) (getScrollY() / scale);
        x = x + scrollX;
        y = y + scrollY;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child.getTop();
            int left = child.getLeft();
            int bottom = child.getBottom();
            int right = child.getRight();


            Log.i("RBQLog", "child[" + i + "]: left:" + left + ", top:" + top + ", bottom:" + bottom + ", right:" + right);
            // Bounds are exclusive, so a point exactly on an edge hits no child. The first
            // matching child in index order is returned even when children overlap; null means no
            // child.
            if (x > left && x < right && y > top && y < bottom) {
                temp_view = child;
                break;
            }


        }
        return temp_view;
    }

    public void setScale(float v) {
        mScaleFactor = v;
        // Only mScaleFactor takes the new value. scale is always forced back to 1, so touch
        // coordinates are never divided by anything else.
        scale = 1;
        invalidate();
    }

    public float getScale() {
        return scale;
    }


    public Boolean isNotNullText() {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View childView = getChildAt(i);
            if (childView instanceof TextView) {
                // Only the first TextView child is checked; later TextViews are ignored, and no
                // TextView at all gives false.
                return !TextUtils.isEmpty(((TextView) childView).getText());
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) return super.onInterceptTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                Log.i("RBQLog", "[ StickerView ( onInterceptTouchEvent ) ]: ACTION_MOVE");
                if (findEditText(interceptDownX, interceptDownY)) {
                    setScale(1f);
                    return super.onInterceptTouchEvent(event);
                }
                // A move counts as a drag only once either axis passes touchSlop from the down
                // point; smaller jitter leaves the gesture as a tap.
                isInterceptMove = (Math.abs(event.getY() / scale - interceptDownY) > touchSlop ||
                        Math.abs(event.getX() / scale - interceptDownX) > touchSlop);
                isIntercept = isInterceptMove;
            }
            break;
            case MotionEvent.ACTION_UP: {
                Log.i("RBQLog", "[ StickerView ( onInterceptTouchEvent ) ]: ACTION_UP");
                if (findEditText(interceptDownX, interceptDownY)) {
                    setScale(1f);
                    return super.onInterceptTouchEvent(event);
                }
                // On ACTION_UP a gesture that already moved stays intercepted. For a tap, a child
                // view under the down point wins over stickers, otherwise interception depends on
                // whether an icon or sticker was hit.
                if (isInterceptMove) {
                    isIntercept = true;
                } else {
                    if (getChildView(interceptDownX, interceptDownY) != null) {
                        isIntercept = false;
                    } else {
                        isIntercept = !(findCurrentIconTouched(interceptDownX, interceptDownY) == null && findHandlingSticker(interceptDownX, interceptDownY) == null);
                    }
                }
                BaseSticker vs = findHandlingSticker(interceptDownX, interceptDownY);
                View childView = getChildView(interceptDownX, interceptDownY);
                // Tapping a child view while a sticker is selected, with no sticker under the tap,
                // clears the selection and notifies the listener once.
                if (!isIntercept && vs == null && handlingBaseSticker != null && childView != null) {
                    handlingBaseSticker = null;
                    invalidate();
                    if (onStickerOperationListener != null) {
                        runOnUiThread(() -> onStickerOperationListener.onStickerUnselected());
                    }
                }
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                isIntercept = false;
                isInterceptMove = false;
                // Touch coordinates are divided by scale so they are in the same unit as child
                // bounds; setScale always resets scale to 1, so this division currently leaves
                // them unchanged.
                interceptDownX = event.getX() / scale;
                interceptDownY = event.getY() / scale;
                RBQLog.i(Tag, "[ StickerView ( onInterceptTouchEvent ) ]: ACTION_DOWN,x=" + interceptDownX + ",y=" + interceptDownY);
                // A touch that starts on an edit field is never intercepted, so the field keeps
                // focus and text input; the same check repeats on MOVE and UP using the stored
                // down point.
                if (findEditText(interceptDownX, interceptDownY)) {
                    setScale(1f);
                    return super.onInterceptTouchEvent(event);
                }
                // On ACTION_DOWN the group intercepts when an icon or a sticker is under the
                // touch, or when no child view is under it; a touch on a plain child with no
                // sticker or icon passes through to that child.
                isIntercept = !(findCurrentIconTouched(interceptDownX, interceptDownY) == null && findHandlingSticker(interceptDownX, interceptDownY) == null) || getChildView(interceptDownX, interceptDownY) == null;
                onTouchDown(event);
                invalidate();
            }
            break;
        }
        Log.i("RBQLog", "事件" + (isIntercept ? "拦截" : "不拦截"));
        return isIntercept;
    }

}
