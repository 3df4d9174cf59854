/*
 * Shows an image under a translucent dark mask and lets the user mark several rectangles on it,
 * each lightened out of the mask and drawn with a border and a three-by-three grid. Rectangles
 * live in cropAreas as view-pixel RectF objects; onDraw reads them every frame and onTouchEvent
 * edits them in place. At touch-down the first rectangle whose area, grown by half of controlSize
 * on each side, contains the point is picked; if none does, a new zero-size rectangle is appended
 * and dragged out from that point. Otherwise the region helpers turn the point into a bit set of
 * sides to move, or a whole-box move, and each move step is checked against imageFrame and minSize
 * and undone per axis when it breaks them. clearRect is shared by all the region helpers and is
 * set at touch-down and cleared again at up or cancel.
 */
package com.evtebex.printer.widget.MultipleCropOverlayView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.mx.norvaNo.Utils.RBQLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 多裁剪框图片视图：点击空白处创建新的裁剪框，点击已有裁剪框可调整其大小或移动
 */
public class MultipleCropImageView extends AppCompatImageView {

    /**
     * 最小范围
     */
    public static class Size {
        /**
         * Mutable width and height pair in pixels; minSize holds one and shouldRevertX and
         * shouldRevertY read it.
         */
        private int width;
        private int height;

        public Size(int minWidth, int minHeight) {
            this.width = minWidth;
            this.height = minHeight;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * 可点击角的大小范围
     */
    public int controlSize = 30;
    /**
     * 裁剪区域的最小属性
     */
    public int minSizeWith = 70;
    /**
     * Like minSizeWith and controlSize, this starts as a dp count and init overwrites it with
     * pixels.
     */
    public int minSizeHeight = 70;

    int whichRect;

    /**
     * Shared zero-size result the geometry helpers return when clearRect or their argument is
     * null, so callers can call contains on it without a null check; the shown code only reads it.
     */
    private final RectF emptyRectF = new RectF();
    /**
     * 可选择范围
     */
    private final RectF imageFrame = new RectF();

    /**
     * 裁剪框列表
     */
    protected final List<RectF> cropAreas = new ArrayList<>();
    /**
     * 裁剪背景色画笔
     */
    protected Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 背景
     */
    protected Path backgroundPath = new Path();
    /**
     * 裁剪路径，用于遮挡背景
     */
    protected Path porterDuffXPath = new Path();
    /**
     * 挖空背景的混合模式
     */
    private final Xfermode porterDuffX = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    /**
     * 格子画笔
     */
    protected Paint gridViewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 框边线宽度
     */
    protected float frameStrokeWidth;
    /**
     * 比例
     */
    protected float frameScale;
    /**
     * 框颜色
     */
    protected int frameStrokeColor;
    /**
     * 最小缩小范围
     */
    protected Size minSize = new Size(minSizeWith, minSizeHeight);
    /**
     * 旧的裁剪框
     */
    RectF oldClearRect = new RectF();
    /**
     * 新的裁剪框
     */
    RectF newClearRect = new RectF();
    /**
     * 当前操作的框
     */
    private RectF clearRect;
    /**
     * Pointer position at the previous event of the gesture; ACTION_MOVE subtracts it from the
     * current position to get the step used by whole-box moves, then replaces it.
     */
    private float lastRelativeDownX;
    private float lastRelativeDownY;
    /**
     * Pointer position at ACTION_DOWN; getKOverlayViewPanningModeByPoint(float, float) reads it
     * for its interior test.
     */
    private float relativeDownX;
    private float relativeDownY;
    /**
     * Bit set of MOVEMode flags chosen at ACTION_DOWN and kept for the whole gesture; a corner
     * sets two bits, e.g. top|left = 4|1 = 5, while Move (16) and None (0) are compared by
     * equality.
     */
    private int kOverlayViewPanningMode = 0;

    /**
     * The four side flags are separate bits so a corner can combine two of them; as annotation
     * members the constants are implicitly static final ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface MOVEMode {
        //不移动
        int kOverlayViewPanningModeNone = 0;
        //左移动
        int kOverlayViewPanningModeLeft = 1 << 0;
        //右移动
        int kOverlayViewPanningModeRight = 1 << 1;
        //上移动
        int kOverlayViewPanningModeTop = 1 << 2;
        //底部移动
        int kOverlayViewPanningModeBottom = 1 << 3;
        //裁剪区内部移动
        int kOverlayViewPanningModeMove = 1 << 4;
    }

    public MultipleCropImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MultipleCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MultipleCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        // With ScaleType.MATRIX the base class draws the drawable through its image matrix instead
        // of fitting it to the view.
        setScaleType(ScaleType.MATRIX);
        //控制点的范围
        controlSize =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controlSize, getContext().getResources().getDisplayMetrics());
        // applyDimension with DIP multiplies by the screen density, e.g. 70 dp at density 2.0
        // gives 140 px; the int cast drops any fraction.
        minSizeWith =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minSizeWith, getContext().getResources().getDisplayMetrics());
        minSizeHeight =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minSizeHeight, getContext().getResources().getDisplayMetrics());

        // minSize was built by a field initializer, which runs before this body, so it holds the
        // unconverted values until these two calls.
        minSize.setWidth(minSizeWith);
        minSize.setHeight(minSizeHeight);
        frameStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getContext().getResources().getDisplayMetrics());
        frameScale = 0.6666667f;
        frameStrokeColor = -256;
        // This starting rectangle is in raw pixels, not converted from dp, and is added before the
        // view has a size, so it is never checked against imageFrame.
        RectF rect = new RectF(30, 30, 300, 300);
        cropAreas.add(rect);
    }

    /**
     * Only forwards to the base class; cropAreas and the current gesture are left as they are when
     * the image changes.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Adds a rectangle covering the whole view to the mask path that onDraw fills.
        backgroundPath.addRect(0, 0, w, h, Path.Direction.CW);
        // imageFrame is the view minus its padding; every move step is checked against it, so no
        // rectangle is allowed past the padded area.
        imageFrame.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The image is drawn first, outside the layer below, so the mask and its cut-outs never
        // alter the bitmap pixels.
        super.onDraw(canvas);

        // setColor also sets alpha from the colour, which is opaque here, so setAlpha must come
        // after it; this also undoes the alpha 80 left on the paint by the previous frame's loop.
        backgroundPaint.setColor(Color.parseColor("#333333"));
        backgroundPaint.setAlpha(100);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // An offscreen layer is needed because DST_OUT erases whatever lies under it in the
        // current target; inside the layer it erases only the mask, and restoreToCount then
        // composites the result over the image.
        int layer = canvas.saveLayer(null, null);
        //绘制背景
        canvas.drawPath(backgroundPath, backgroundPaint);

        // Every rectangle gets its own cut-out and lines; the list is read in insertion order, so
        // later boxes draw over earlier ones where they overlap.
        for (RectF crop : cropAreas) {
            // 挖掉裁剪框区域的背景
            porterDuffXPath.reset();
            porterDuffXPath.addRect(crop, Path.Direction.CW);
            backgroundPaint.setXfermode(porterDuffX);
            backgroundPaint.setAlpha(80);
            // DST_OUT scales the mask's alpha by one minus the source alpha: with mask alpha 100
            // and source alpha 80, 100 × (1 − 80/255) ≈ 69, so the box is lightened rather than
            // fully cleared.
            canvas.drawPath(porterDuffXPath, backgroundPaint);
            // The xfermode is removed at once so the lines below draw normally and the next pass
            // starts from a plain paint.
            backgroundPaint.setXfermode(null);

            // Border and grid share this 1 px paint; the grid lines sit at one and two thirds of
            // each side, e.g. top 30 and bottom 300 give horizontal lines at 120 and 210.
            gridViewPaint.setColor(frameStrokeColor);
            gridViewPaint.setStyle(Paint.Style.STROKE);
            gridViewPaint.setStrokeWidth(1f);
            //框边
            canvas.drawLine(crop.left, crop.top, crop.right, crop.top, gridViewPaint);
            canvas.drawLine(crop.left, crop.top, crop.left, crop.bottom, gridViewPaint);
            canvas.drawLine(crop.left, crop.bottom, crop.right, crop.bottom, gridViewPaint);
            canvas.drawLine(crop.right, crop.top, crop.right, crop.bottom, gridViewPaint);
            //格子：第一条横线
            canvas.drawLine(crop.left, crop.top + (crop.bottom - crop.top) / 3, crop.right, crop.top + (crop.bottom - crop.top) / 3, gridViewPaint);
            //第二条横线
            canvas.drawLine(crop.left, crop.top + (crop.bottom - crop.top) / 3 * 2, crop.right, crop.top + (crop.bottom - crop.top) / 3 * 2,
                    gridViewPaint);
            //第一条竖线
            canvas.drawLine(crop.left + (crop.right - crop.left) / 3, crop.top, crop.left + (crop.right - crop.left) / 3, crop.bottom, gridViewPaint);
            //第二条竖线
            canvas.drawLine(crop.left + (crop.right - crop.left) / 3 * 2, crop.top, crop.left + (crop.right - crop.left) / 3 * 2, crop.bottom,
                    gridViewPaint);

            // The four handle boxes come from clearRect, the rectangle of the current gesture, not
            // from crop; every pass of the loop draws the same handles around the box being
            // touched, and outside a gesture the helpers return emptyRectF.
            RectF bottomRightCorner = bottomRightCorner();
            //绘制右下角
            canvas.drawLine(bottomRightCorner.left, bottomRightCorner.top, bottomRightCorner.right, bottomRightCorner.top, gridViewPaint);
            //第一条竖线
            canvas.drawLine(bottomRightCorner.left, bottomRightCorner.top, bottomRightCorner.left, bottomRightCorner.bottom, gridViewPaint);
            //底边
            canvas.drawLine(bottomRightCorner.left, bottomRightCorner.bottom, bottomRightCorner.right, bottomRightCorner.bottom, gridViewPaint);
            //第二条竖线
            canvas.drawLine(bottomRightCorner.right, bottomRightCorner.top, bottomRightCorner.right, bottomRightCorner.bottom, gridViewPaint);

            RectF bottomLeftCorner = bottomLeftCorner();
            //绘制左下角
            canvas.drawLine(bottomLeftCorner.left, bottomLeftCorner.top, bottomLeftCorner.right, bottomLeftCorner.top, gridViewPaint);
            //第一条竖线
            canvas.drawLine(bottomLeftCorner.left, bottomLeftCorner.top, bottomLeftCorner.left, bottomLeftCorner.bottom, gridViewPaint);
            //底边
            canvas.drawLine(bottomLeftCorner.left, bottomLeftCorner.bottom, bottomLeftCorner.right, bottomLeftCorner.bottom, gridViewPaint);
            //第二条竖线
            canvas.drawLine(bottomLeftCorner.right, bottomLeftCorner.top, bottomLeftCorner.right, bottomLeftCorner.bottom, gridViewPaint);

            RectF topLeftCorner = topLeftCorner();
            //绘制左上角
            canvas.drawLine(topLeftCorner.left, topLeftCorner.top, topLeftCorner.right, topLeftCorner.top, gridViewPaint);
            //第一条竖线
            canvas.drawLine(topLeftCorner.left, topLeftCorner.top, topLeftCorner.left, topLeftCorner.bottom, gridViewPaint);
            //底边
            canvas.drawLine(topLeftCorner.left, topLeftCorner.bottom, topLeftCorner.right, topLeftCorner.bottom, gridViewPaint);
            //第二条竖线
            canvas.drawLine(topLeftCorner.right, topLeftCorner.top, topLeftCorner.right, topLeftCorner.bottom, gridViewPaint);

            RectF topRightCorner = topRightCorner();
            //绘制右上角
            canvas.drawLine(topRightCorner.left, topRightCorner.top, topRightCorner.right, topRightCorner.top, gridViewPaint);
            //第一条竖线
            canvas.drawLine(topRightCorner.left, topRightCorner.top, topRightCorner.left, topRightCorner.bottom, gridViewPaint);
            //底边
            canvas.drawLine(topRightCorner.left, topRightCorner.bottom, topRightCorner.right, topRightCorner.bottom, gridViewPaint);
            //第二条竖线
            canvas.drawLine(topRightCorner.right, topRightCorner.top, topRightCorner.right, topRightCorner.bottom, gridViewPaint);
        }
        // Composites the mask layer, with its cut-outs and lines, over the image drawn by
        // super.onDraw.
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so actions of a second pointer carry a pointer index in their
        // value, match no case and fall to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                RBQLog.i(" multiple crop  down ");
                relativeDownX = event.getX();
                relativeDownY = event.getY();
                lastRelativeDownX = relativeDownX;
                lastRelativeDownY = relativeDownY;
                // Hit-testing uses each box grown by half of controlSize, so a handle just outside
                // a box still selects it; where grown boxes overlap, the earliest in the list
                // wins.
                clearRect = findCropRectByPoint(relativeDownX, relativeDownY);
                if (clearRect == null) {
                    RBQLog.i(" multiple 创建新选区");
                    //点击点不在任何裁剪框中，创建新的裁剪框
                    clearRect = new RectF();
                    cropAreas.add(clearRect);
                    clearRect.left = relativeDownX;
                    clearRect.top = relativeDownY;
                    clearRect.right = relativeDownX;
                    clearRect.bottom = relativeDownY;
                    // None marks drag-to-create: ACTION_MOVE moves only right and bottom and skips
                    // the minimum-size check, so the box can grow from zero.
                    kOverlayViewPanningMode = MOVEMode.kOverlayViewPanningModeNone;
                } else {
                    RBQLog.i(" multiple 调整现有选区");
                    //点击点在某个裁剪框中，根据点击点更新移动模式
                    kOverlayViewPanningMode = getKOverlayViewPanningModeByPoint(relativeDownX, relativeDownY);
                }
                invalidate();

                break;
            case MotionEvent.ACTION_UP:
                // sort swaps sides so left ≤ right and top ≤ bottom, e.g. a box started at
                // (200,200) and dragged to (100,150) becomes left 100, top 150, right 200, bottom
                // 200.
                clearRect.sort();
                // Clearing clearRect ends the gesture; the geometry helpers return emptyRectF
                // until the next down.
                clearRect = null;
                break;
            case MotionEvent.ACTION_MOVE:

                RBQLog.i(" multiple crop  move ");
                // Edits go to a copy so a failed axis can be restored from oldClearRect before
                // anything is written to the live rectangle.
                oldClearRect.set(clearRect);
                newClearRect.set(clearRect);

                float x = event.getX();
                float y = event.getY();

                // The step is from the previous event, not from the down point, so whole-box moves
                // add up step by step; e.g. last (100,100) and now (110,95) shift every side by
                // (10, −5).
                float deltaX = x - lastRelativeDownX;
                float deltaY = y - lastRelativeDownY;

                // Side modes set the chosen sides to the absolute pointer position rather than
                // adding the step, so a side grabbed a few pixels off jumps to the finger.
                if ((kOverlayViewPanningMode & MOVEMode.kOverlayViewPanningModeLeft) != 0) {
                    newClearRect.left = x;
                }

                if ((kOverlayViewPanningMode & MOVEMode.kOverlayViewPanningModeRight) != 0) {
                    newClearRect.right = x;
                }

                if ((kOverlayViewPanningMode & MOVEMode.kOverlayViewPanningModeTop) != 0) {
                    newClearRect.top = y;
                }

                if ((kOverlayViewPanningMode & MOVEMode.kOverlayViewPanningModeBottom) != 0) {
                    newClearRect.bottom = y;
                }
                // Move is tested by equality because it is never combined with side bits.
                if (kOverlayViewPanningMode == MOVEMode.kOverlayViewPanningModeMove) {
                    newClearRect.left = newClearRect.left + deltaX;
                    newClearRect.top = newClearRect.top + deltaY;
                    newClearRect.right = newClearRect.right + deltaX;
                    newClearRect.bottom = newClearRect.bottom + deltaY;
                }

                // In create mode the down point stays as left and top while the pointer becomes
                // right and bottom, which may lie above or left of it until sort runs at
                // ACTION_UP.
                if (kOverlayViewPanningMode == MOVEMode.kOverlayViewPanningModeNone) {
                    newClearRect.right = x;
                    newClearRect.bottom = y;
                }

                // Side and move gestures must respect both the frame and minSize, create mode only
                // the frame; each axis is restored on its own, so a move that hits the frame on x
                // can still slide on y.
                if (kOverlayViewPanningMode != MOVEMode.kOverlayViewPanningModeNone) {
                    if (shouldRevertX(newClearRect, true)) {
                        //还原
                        newClearRect.left = oldClearRect.left;
                        newClearRect.right = oldClearRect.right;
                    }

                    if (shouldRevertY(newClearRect, true)) {
                        //还原
                        newClearRect.top = oldClearRect.top;
                        newClearRect.bottom = oldClearRect.bottom;
                    }
                } else {
                    if (shouldRevertX(newClearRect, false)) {
                        //还原
                        newClearRect.left = oldClearRect.left;
                        newClearRect.right = oldClearRect.right;
                    }

                    if (shouldRevertY(newClearRect, false)) {
                        //还原
                        newClearRect.top = oldClearRect.top;
                        newClearRect.bottom = oldClearRect.bottom;
                    }
                }

                // Writes the accepted result back into the object held in cropAreas.
                clearRect.set(newClearRect);

                // Updated even when an axis was restored, so the next step is measured from where
                // the finger is, not from where the box stopped.
                lastRelativeDownX = x;
                lastRelativeDownY = y;
                oldClearRect.set(newClearRect);

                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.i("RBQLog", "[ StickerView ( onTouchEvent ) ]:ACTION_POINTER_UP ");
                // Cancel ends the gesture the same way ACTION_UP does.
                clearRect.sort();
                clearRect = null;
                break;
            default:
                break;
        }
        // Returning true for every event, down included, is what keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * Returns the live list element, not a copy, or null when the point misses every grown box;
     * the strict test in isInRect means a point exactly on a grown border misses.
     */
    public RectF findCropRectByPoint(float x, float y) {
        float[] point = new float[]{x, y};
        for (RectF rectF : cropAreas) {
            if (isInRect(edgeRect(rectF), point)) {
                return rectF;
            }
        }
        return null;
    }

    /**
     * 缩放框
     */
    public RectF edgeRect() {
        // Grows clearRect by half of controlSize on each side, e.g. controlSize 90 px gives a 45
        // px margin; a new RectF is built per call, so callers may change it.
        if (clearRect == null) {
            return emptyRectF;
        }
        //当前裁剪框向外扩展半个控制点大小的范围
        RectF rectF = new RectF(clearRect.left - controlSize * 0.5f, clearRect.top - controlSize * 0.5f, clearRect.right + controlSize * 0.5f,
                clearRect.bottom + controlSize * 0.5f);
        return rectF;
    }

    /**
     * Same growth as edgeRect() but for a given rectangle, which lets findCropRectByPoint test
     * boxes other than the current one.
     */
    public RectF edgeRect(RectF rectF) {
        if (rectF == null) {
            return emptyRectF;
        }
        //指定裁剪框向外扩展半个控制点大小的范围
        RectF rectF2 =
                new RectF(rectF.left - controlSize * 0.5f, rectF.top - controlSize * 0.5f, rectF.right + controlSize * 0.5f, rectF.bottom + controlSize * 0.5f);
        return rectF2;
    }

    /**
     * 左上角控制范围
     */
    public RectF topLeftCorner() {
        // Each corner region is a controlSize square centred on that corner of clearRect, e.g.
        // corner (100,100) with controlSize 90 gives 55 to 145 on both axes.
        if (clearRect == null) {
            return emptyRectF;
        }
        return new RectF(clearRect.left - controlSize * 0.5f, clearRect.top - controlSize * 0.5f, clearRect.left + controlSize * 0.5f,
                clearRect.top + controlSize * 0.5f);
    }

    /**
     * 右上角控制范围
     */
    public RectF topRightCorner() {
        if (clearRect == null) {
            return emptyRectF;
        }
        return new RectF(clearRect.right - controlSize * 0.5f, clearRect.top - controlSize * 0.5f, clearRect.right + controlSize * 0.5f,
                clearRect.top + controlSize * 0.5f);
    }

    /**
     * 左下角控制范围
     */
    public RectF bottomLeftCorner() {
        if (clearRect == null) {
            return emptyRectF;
        }
        return new RectF(clearRect.left - controlSize * 0.5f, clearRect.bottom - controlSize * 0.5f, clearRect.left + controlSize * 0.5f,
                clearRect.bottom + controlSize * 0.5f);
    }

    /**
     * 右下角控制范围
     */
    public RectF bottomRightCorner() {
        if (clearRect == null) {
            return emptyRectF;
        }
        return new RectF(clearRect.right - controlSize * 0.5f, clearRect.bottom - controlSize * 0.5f, clearRect.right + controlSize * 0.5f,
                clearRect.bottom + controlSize * 0.5f);
    }

    /**
     * 剪切框的顶部控制范围
     */
    public RectF topEdgeRect() {
        if (clearRect == null) {
            return emptyRectF;
        }
        // Band controlSize tall centred on the top side, inset by controlSize from each end of the
        // grown box so it starts where the corner squares stop: with left 100 and controlSize 90
        // the grown left is 55 and the band starts at 145.
        RectF rectF = edgeRect();
        return new RectF(rectF.left + controlSize, rectF.top, rectF.right - controlSize, rectF.top + controlSize);
    }

    /**
     * 剪切框的右部控制范围
     */
    public RectF rightEdgeRect() {
        if (clearRect == null) {
            return emptyRectF;
        }
        RectF rectF = edgeRect();
        // Band controlSize wide centred on the right side, running between the two right-hand
        // corner squares.
        return new RectF(rectF.right - controlSize, rectF.top + controlSize, rectF.right, rectF.bottom - controlSize);
    }

    /**
     * 剪切框的底部控制范围
     */
    public RectF bottomEdgeRect() {
        if (clearRect == null) {
            return emptyRectF;
        }
        RectF rectF = edgeRect();
        // Unlike the other three bands, this one runs from controlSize above the grown bottom to
        // controlSize below it, so it is twice controlSize tall and reaches a full controlSize
        // past the grown box.
        return new RectF(rectF.left + controlSize, rectF.bottom - controlSize, rectF.right - controlSize, rectF.bottom + controlSize);
    }

    /**
     * 剪切框的左侧控制范围
     */
    public RectF leftEdgeRect() {
        if (clearRect == null) {
            return emptyRectF;
        }
        RectF rectF = edgeRect();
        return new RectF(rectF.left, rectF.top + controlSize, rectF.left + controlSize, rectF.bottom - controlSize);
    }

    /**
     * True when the point is in any of the four side bands; RectF.contains counts left and top as
     * inside and right and bottom as outside, and an empty rectangle contains nothing.
     */
    public boolean isEdgeContainsPoint(Point point) {
        RectF topEdgeRect = topEdgeRect();
        RectF bottomEdgeRect = bottomEdgeRect();
        RectF rightEdgeRect = rightEdgeRect();
        RectF leftEdgeRect = leftEdgeRect();

        boolean result = topEdgeRect.contains(point.x, point.y)
                || rightEdgeRect.contains(point.x, point.y)
                || bottomEdgeRect.contains(point.x, point.y)
                || leftEdgeRect.contains(point.x, point.y);

        return result;
    }

    /**
     * Same as the Point overload, with point[0] as x and point[1] as y.
     */
    public boolean isEdgeContainsPoint(float[] point) {
        RectF topEdgeRect = topEdgeRect();
        RectF bottomEdgeRect = bottomEdgeRect();
        RectF rightEdgeRect = rightEdgeRect();
        RectF leftEdgeRect = leftEdgeRect();

        boolean result = topEdgeRect.contains(point[0], point[1])
                || rightEdgeRect.contains(point[0], point[1])
                || bottomEdgeRect.contains(point[0], point[1])
                || leftEdgeRect.contains(point[0], point[1]);

        return result;
    }

    /**
     * True when the point is in any of the four corner squares of clearRect.
     */
    public boolean isCornerContainsPoint(Point point) {
        RectF topLeftRect = topLeftCorner();
        RectF topRightRect = topRightCorner();
        RectF leftBottomRect = bottomLeftCorner();
        RectF rightBottomRect = bottomRightCorner();
        boolean result = topLeftRect.contains(point.x, point.y)
                || topRightRect.contains(point.x, point.y)
                || leftBottomRect.contains(point.x, point.y)
                || rightBottomRect.contains(point.x, point.y);
        return result;
    }

    public boolean isCornerContainsPoint(float[] point) {
        RectF topLeftRect = topLeftCorner();
        RectF topRightRect = topRightCorner();
        RectF leftBottomRect = bottomLeftCorner();
        RectF rightBottomRect = bottomRightCorner();
        boolean result = topLeftRect.contains(point[0], point[1])
                || topRightRect.contains(point[0], point[1])
                || leftBottomRect.contains(point[0], point[1])
                || rightBottomRect.contains(point[0], point[1]);
        return result;
    }

    /**
     * Strict interior test against clearRect; false when no gesture is active.
     */
    public boolean isInRect(float x, float y) {
        if (clearRect == null) {
            return false;
        }
        return isInRect(clearRect, new float[]{x, y});
    }

    /**
     * Strict test that accepts sorted and unsorted rectangles alike: with left 300 and right 30, x
     * 100 passes through the second clause, while a point on a side is never inside.
     */
    public boolean isInRect(RectF rectF, Point point) {
        if (rectF == null) {
            return false;
        }
        boolean yes = ((point.x > rectF.left && point.x < rectF.right)
                || (point.x < rectF.left && point.x > rectF.right))
                && ((point.y > rectF.top && point.y < rectF.bottom)
                || (point.y < rectF.top && point.y > rectF.bottom));
        return yes;
    }

    public boolean isInRect(RectF rectF, float[] point) {
        if (rectF == null) {
            return false;
        }
        boolean yes = ((point[0] > rectF.left && point[0] < rectF.right)
                || (point[0] < rectF.left && point[0] > rectF.right))
                && ((point[1] > rectF.top && point[1] < rectF.bottom)
                || (point[1] < rectF.top && point[1] > rectF.bottom));
        return yes;
    }

    /**
     * Same strict test against edgeRect(), the grown current box; with no current box the empty
     * result cannot pass it.
     */
    public boolean isInEdgeRect(float[] point) {
        RectF rectF = edgeRect();
        boolean yes = ((point[0] > rectF.left && point[0] < rectF.right)
                || (point[0] < rectF.left && point[0] > rectF.right))
                && ((point[1] > rectF.top && point[1] < rectF.bottom)
                || (point[1] < rectF.top && point[1] > rectF.bottom));
        return yes;
    }

    /**
     * Same region order as the float overload but without the interior check, so it never returns
     * kOverlayViewPanningModeMove.
     */
    public int getKOverlayViewPanningModeByPoint(float[] point) {

        if (topLeftCorner().contains(point[0], point[1])) {
            return MOVEMode.kOverlayViewPanningModeTop | MOVEMode.kOverlayViewPanningModeLeft;
        } else if (topRightCorner().contains(point[0], point[1])) {
            return MOVEMode.kOverlayViewPanningModeTop | MOVEMode.kOverlayViewPanningModeRight;
        } else if (bottomLeftCorner().contains(point[0], point[1])) {
            return MOVEMode.kOverlayViewPanningModeBottom | MOVEMode.kOverlayViewPanningModeLeft;
        } else if (bottomRightCorner().contains(point[0], point[1])) {
            return MOVEMode.kOverlayViewPanningModeBottom | MOVEMode.kOverlayViewPanningModeRight;
        } else if (topEdgeRect().contains(point[0], point[1])) {
            return MOVEMode.kOverlayViewPanningModeTop;
        } else if (rightEdgeRect().contains(point[0], point[1])) {
            return MOVEMode.kOverlayViewPanningModeRight;
        } else if (bottomEdgeRect().contains(point[0], point[1])) {
            return MOVEMode.kOverlayViewPanningModeBottom;
        } else if (leftEdgeRect().contains(point[0], point[1])) {
            return MOVEMode.kOverlayViewPanningModeLeft;
        }
        return MOVEMode.kOverlayViewPanningModeNone;
    }

    /**
     * 根据点所在的拖拽范围获取移动模式，内部移动以按下点判断
     */
    public int getKOverlayViewPanningModeByPoint(float x, float y) {
        // Corners are tried before sides, so where regions meet a touch resizes both axes; the
        // order of these checks is the priority.
        if (topLeftCorner().contains(x, y)) {
            return MOVEMode.kOverlayViewPanningModeTop | MOVEMode.kOverlayViewPanningModeLeft;
        } else if (topRightCorner().contains(x, y)) {
            return MOVEMode.kOverlayViewPanningModeTop | MOVEMode.kOverlayViewPanningModeRight;
        } else if (bottomLeftCorner().contains(x, y)) {
            return MOVEMode.kOverlayViewPanningModeBottom | MOVEMode.kOverlayViewPanningModeLeft;
        } else if (bottomRightCorner().contains(x, y)) {
            return MOVEMode.kOverlayViewPanningModeBottom | MOVEMode.kOverlayViewPanningModeRight;
        } else if (topEdgeRect().contains(x, y)) {
            return MOVEMode.kOverlayViewPanningModeTop;
        } else if (rightEdgeRect().contains(x, y)) {
            return MOVEMode.kOverlayViewPanningModeRight;
        } else if (bottomEdgeRect().contains(x, y)) {
            return MOVEMode.kOverlayViewPanningModeBottom;
        } else if (leftEdgeRect().contains(x, y)) {
            return MOVEMode.kOverlayViewPanningModeLeft;
        } else if (isInRect(relativeDownX, relativeDownY)) {
            return MOVEMode.kOverlayViewPanningModeMove;
        }

        // None for an existing box makes ACTION_MOVE treat it like a new one, moving its right and
        // bottom to the pointer.
        return MOVEMode.kOverlayViewPanningModeNone;
    }

    /**
     * 是否需要还原x方向
     */
    public boolean shouldRevertX(RectF rectF, boolean shouldImposeMinSize) {

        // Uses extents that ignore side order, so an unsorted box from create mode is still
        // bounded; e.g. with imageFrame from 0 to 1080, a left of −10 restores x, while touching
        // the frame exactly is allowed.
        RectF imageFrame = this.imageFrame;

        boolean revert = false;

        // 超出可选择范围
        if (CGRectGetMinX(rectF) < CGRectGetMinX(imageFrame)
                || CGRectGetMaxX(rectF) > CGRectGetMaxX(imageFrame)) {
            revert = true;
        }

        if (shouldImposeMinSize) {
            // width() is right minus left, so a side dragged past its opposite gives a negative
            // width and is refused as well; with minSize 140 px, a width of 120 is restored.
            if (rectF.width() < minSize.getWidth()) {
                revert = true;
            }
        }

        return revert;
    }

    /**
     * 是否需要还原y方向
     */
    public boolean shouldRevertY(RectF rectF, boolean shouldImposeMinSize) {
        // Vertical twin of shouldRevertX: the same frame test on top and bottom and the same
        // minSize rule applied to height.
        RectF imageFrame = this.imageFrame;

        boolean revert = false;

        // 超出可选择范围
        if (CGRectGetMinY(rectF) < CGRectGetMinY(imageFrame)
                || CGRectGetMaxY(rectF) > CGRectGetMaxY(imageFrame)) {
            revert = true;
        }

        if (shouldImposeMinSize) {
            if (rectF.height() < minSize.getHeight()) {
                revert = true;
            }
        }

        return revert;
    }

    /**
     * These extents ignore which side holds the larger value, so unsorted rectangles measure
     * correctly, e.g. left 300 and right 30 give a minimum of 30 and a maximum of 300.
     */
    public float CGRectGetMinX(RectF rectF) {
        return Math.min(rectF.left, rectF.right);
    }

    public float CGRectGetMinY(RectF rectF) {
        return Math.min(rectF.top, rectF.bottom);
    }

    public float CGRectGetMaxX(RectF rectF) {
        return Math.max(rectF.left, rectF.right);
    }

    public float CGRectGetMaxY(RectF rectF) {
        return Math.max(rectF.top, rectF.bottom);
    }
}
