/*
 * A FrameLayout that shows an image with centimetre-style rulers and lets the user draw, select,
 * resize, move and remove several rectangular crop areas over it, zoom with two fingers, scroll,
 * and fling. Touch events flow through onTouchEvent into onTouchDown, which picks a mode (create,
 * resize/move or scroll); handleCurrentMode, which applies each move for that mode; and onTouchUp,
 * which handles clicks, starts flings and finishes a newly drawn area. The shared matrix maps
 * content to screen, and invert maps touch points (plus the scroll offset) back into the content
 * space where cropAreas and imageFrame live. setImageDrawable must supply the image before areas
 * can be created, and openCreateCropAreaMode arms creation for one area at a time. cropImage then
 * maps each area to image pixels, crops and resizes it, saves it to the cache, and hands the paths
 * to a listener.
 */
package com.evtebex.printer.widget.MultipleCropOverlayPreview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.evtebex.printer.R;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.utils.DensityUtils;
import com.mx.norvaNo.MultiRowImage;
import com.mx.norvaNo.OpencvUtils.OpenCVUtils;
import com.mx.norvaNo.RowImage;
import com.mx.norvaNo.Utils.RBQLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MultipleCropViewPreview extends FrameLayout {

    protected static final String TAG = "MultipleCropViewPreview";

    /**
     * Default gap in milliseconds used by onTouchUp: a second click on the selected area within
     * this many ms of the first counts as a double click. It is copied into minClickDelayTime.
     */
    protected static final int DEFAULT_MIN_CLICK_DELAY_TIME = 300;

    /**
     * Static, so one list is shared by every instance of this view rather than held per view.
     */
    protected static final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /**
     * Values for directionSlip: 0 limits scrolling and flinging to the vertical axis, 1 to the
     * horizontal axis, and any other value (4 by default) allows both axes.
     */
    public static final int verticalDirectionSlip = 0;
    public static final int horizontalDirectionSlip = 1;
    public static final int anyDirectionSlip = 4;


    /**
     * 裁剪框移动模式的取值
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface MOVEMode {

        /** 什么也没有选中  */
        int OverlayViewPanningModeNone = 0;

        /** 在左边 */
        int OverlayViewPanningModeLeft = 1;

        /** 在右边 */
        int OverlayViewPanningModeRight = 2;

        /** 在上边 */
        int OverlayViewPanningModeTop = 4;

        /** 在下边 */
        int OverlayViewPanningModeBottom = 8;

        /** 移动内容 */
        int OverlayViewPanningModeMove = 16;
    }

    /**
     * 操作模式的取值
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ActionMode {

        /**
         * No gesture in progress. onTouchUp puts currentMode back to this value at the end of most
         * gestures, and handleCurrentMode only logs while in it, so moves are ignored.
         */
        int NONE = 0;

        /** 单击操作 */
        int CLICK = 1;

        /** 创建裁剪区间 */
        int CREATE_CROP_AREA = 4;

        /** 调整和移动裁剪区域 */
        int RESIZE_MOVE_CROP_AREA = 5;

        /** 手动缩放 */
        int ZOOM_WITH_TWO_FINGER = 6;

        /** 移动视图 */
        int SCROLL = 7;
    }

    /**
     * Quintic ease-out used by mScroller for flings: f(t) = (t − 1)^5 + 1. It gives f(0) = 0 and
     * f(1) = 1, and at t = 0.5 it gives 1 − 0.03125 = 0.96875, so the motion covers most of its
     * distance early and then slows down.
     */
    protected static final Interpolator sInterpolator = new Interpolator() {

        public float getInterpolation(float t) {

            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };


    /* 手指按下的位置 */
    protected float lastRelativeDownX, lastRelativeDownY;

    /** 惯性滚动 */
    protected Scroller mScroller;
    /**
     * Obtained once in init and fed every touch event by onTouchEvent. onTouchUp reads it in
     * pixels per second through computeCurrentVelocity(1000).
     */
    protected VelocityTracker mVelocityTracker;

    /* 滑动的模式  0:垂直，1:水平，其他:随意  */
    protected int directionSlip = 4;

    /* 系统认为的最小滑动距离   */
    private int touchSlop;

    /* 上次点击的时间 */
    protected long lastClickTime = 0;

    /* 两次点击的最小时间间隔 */
    protected int minClickDelayTime = DEFAULT_MIN_CLICK_DELAY_TIME;

    /** 待切割的图片 */
    protected CropImage cropImage = new CropImage();

    /** 创建或调整裁剪区间模式开关，默认：关 */
    protected volatile boolean createCropAreaSwitch = false;

    /** 即将创建裁剪区域 */
    protected volatile boolean needAddCropArea = false;

    /** 已经添加了一个裁剪区域（还没调整完） */
    protected volatile boolean addedCropArea = false;

    /** 当前操作的状态：默认：0 */
    protected int currentMode = ActionMode.NONE;

    /** 矩阵相关 */
    protected final float[] matrixValues = new float[9];
    protected final float[] unRotatedWrapperCorner = new float[8];
    protected final float[] unRotatedPoint = new float[2];
    protected final float[] boundPoints = new float[8];
    protected final float[] mappedBounds = new float[8];
    protected final RectF trappedRect = new RectF();
    /**
     * Transform from content space to view space. dispatchDraw applies it, zooming and double taps
     * rewrite it, and invert uses its inverse. In the shown code it only ever holds a uniform
     * scale about the origin.
     */
    protected final Matrix matrix = new Matrix();

    /** 视图内容的边界 */
    protected final RectF frame = new RectF();
    protected Rect bound = new Rect();

    /** 双指缩放 */
    protected float oldDistance = 0f;
    protected float oldRotation = 0f;
    /**
     * Scale of matrix as read at the start of each zoom move, before that move is applied, so
     * onScale receives the value from one step earlier. TouchEventHandler also reports it after a
     * single tap.
     */
    protected float currentScale = 1f;
    protected PointF midPoint = new PointF();
    /**
     * Snapshot of matrix taken at the first finger's ACTION_DOWN. Each zoom move rebuilds
     * moveMatrix from it, so the scale is relative to the start of the gesture and does not
     * compound. Example: a snapshot at scale 1.0, with fingers going from 200 px to 300 px apart,
     * gives 1.5.
     */
    protected final Matrix downMatrix = new Matrix();
    protected final float[] downMatrixValue = new float[9];
    protected final Matrix moveMatrix = new Matrix();
    protected final float[] moveMatrixValue = new float[9];

    /** 刻度线 */
    private int dividingRuleColor = Color.BLACK; // 刻度线颜色

    /**
     * Paint for the ruler numbers. Its colour is switched between black, the grey ruler colour and
     * red while drawing, so each label sets the colour it needs before drawing.
     */
    private final Paint dividingRuleNumPaint = new Paint();

    /**
     * Paint for the ruler tick lines, grey with a 1 px stroke.
     */
    private final Paint dividingRulePaint = new Paint();

    /** 网格选择框框边界控制范围 */
    public float controlSize = 20;
    /**
     * Minimum crop-area width and height, given in dp and converted to px in init, with optional
     * overrides from attributes. Resizing enforces them through minSizeF, and onTouchUp enlarges
     * newly drawn areas to reach them. controlSize, just above, is the side of the square touch
     * zone around each corner and the thickness of the edge strips.
     */
    public float minSizeWith = 50;
    public float minSizeHeight = 50;
    /**
     * Zoom limits: handleCurrentMode accepts a new scale only when it lies inside [minScale,
     * maxScale]. Both can be overridden by XML attributes.
     */
    protected float minScale = 0.1f;
    protected float maxScale = 2.0f;

    /** 图片区域 */
    protected final RectF imageFrame = new RectF();
    protected Rect imageBound = new Rect();

    /** 裁剪区域列表 */
    protected final RectF emptyRect = new RectF();
    /**
     * Crop rectangles in content coordinates, kept in insertion order. That order gives the "# n"
     * labels, the hit-test priority and the row order in cropImage. Rectangles can have left >
     * right or top > bottom while being drawn, until onTouchUp sorts them.
     */
    protected final List<RectF> cropAreas = new ArrayList<>();

    /** 背景 */
    protected Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rectangle covering the whole frame. setImageDrawable and onMeasure add the frame to it, and
     * onDrawMask fills it as the dim veil.
     */
    protected Path backgroundPath = new Path();
    protected final RectF backgroundRect = new RectF();

    /** 半透明蒙版 */
    protected Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch path rebuilt for each crop area in onDrawMask.
     */
    protected Path porterDuffXPath = new Path();
    /**
     * SRC_OUT writes source × (1 − destination alpha). Drawing a nearly transparent paint with it
     * over the dimmed layer makes the pixels under each crop area almost fully transparent, which
     * cuts clear windows into the veil.
     */
    protected final Xfermode porterDuffX = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    /* 当前进行操作的裁剪区域 */
    protected RectF activityCropArea;

    /** 引导线 */
    protected Paint guideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke widths in dp, converted to px in init. They are used for the selected and unselected
     * outlines in onDrawGuideLine.
     */
    protected float selectGuideStrokeWidth = 1;
    protected float unselectGuideStrokeWidth = 1;
    protected int selectGuideStrokeColor = Color.parseColor("#E8A04F");
    protected int unselectGuideStrokeColor = Color.WHITE;
    protected float guideCornerStrokeWidth = 4;

    /**
     * Paint for the "# n", width and height labels that onDrawGuideLine places to the left of each
     * crop area.
     */
    protected Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float textSize = 12;
    public int textColor = Color.RED;
    public float textStrokeWidth = 1;
    public float textTopDistance = 15; //数字顶部到裁剪顶部的距离
    public float textOffset = 3; //文字与裁剪框左侧的间距


    /**
     * Created at field initialisation with the dp defaults. init must call minSizeF.set after
     * converting and overriding the sizes, because shouldRevertMinX and shouldRevertMinY read
     * their limits from here.
     */
    protected SizeF minSizeF = new SizeF(minSizeWith, minSizeHeight);

    /** 缩放监听 */
    private OnScaleListener mOnScaleListener;

    /** 当前正在创建或调整的裁剪区域 */
    private RectF clearRect;
    /**
     * Scratch copies used in handleCurrentMode: newClearRect takes the proposed edges, and
     * oldClearRect holds the previous ones so that a single axis can be restored when a bound or
     * size check fails.
     */
    protected RectF oldClearRect = new RectF();
    protected RectF newClearRect = new RectF();

    /** 裁剪视图的移动 */
    private int overlayViewPanningMode = 0;

    /* 手指按下的位置 */
    protected float rawDownX, rawDownY;
    /**
     * The last* fields hold the previous pointer position: raw values are in view pixels for
     * scroll deltas, relative values are raw plus scroll offset for crop-area deltas.
     * relativeDownX and relativeDownY keep the position of the first down, which is later mapped
     * through invert.
     */
    protected float lastRawDownX, lastRawDownY;
    protected float relativeDownX, relativeDownY;

    // view 宽高
    protected float oldWidth, oldHeight;

    /** 监听list */
    private final List<OnMultipleCropListener> onMultipleCropListeners = new ArrayList<>();

    /**
     * Handler bound to the main looper. It is used by runOnUiThread to marshal callbacks and to
     * delay or cancel onClickRunnable.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Each constructor passes its arguments on to init. This one passes null attributes, so only
     * the built-in defaults apply.
     */
    public MultipleCropViewPreview(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MultipleCropViewPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MultipleCropViewPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 注册裁剪区域监听
     *
     * @param onMultipleCropListener 监听listener
     */
    public void registerMultipleCropListener(OnMultipleCropListener onMultipleCropListener) {
        // contains relies on equals, so registering the same listener twice still delivers each
        // event once.
        if (!onMultipleCropListeners.contains(onMultipleCropListener)) {
            onMultipleCropListeners.add(onMultipleCropListener);
        }
    }

    /**
     * 反注册裁剪区域监听
     *
     * @param onMultipleCropListener 监听listener
     */
    public void unregisterMultipleCropListener(OnMultipleCropListener onMultipleCropListener) {
        // Removing a listener that was never registered changes nothing.
        onMultipleCropListeners.remove(onMultipleCropListener);
    }


    /**
     * Each notifier runs the callback inline when called on the main thread, and otherwise posts
     * it there. Listeners are called in registration order.
     */
    public void notifyCropAreaCreated() {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(onMultipleCropListener::onCropAreaCreated);
        }
    }

    /**
     * The RectF passed on is the live object from cropAreas, not a copy, so later edits to the
     * area are visible through it.
     */
    public void notifyCropAreaSelected(RectF rectF) {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(() -> onMultipleCropListener.onCropAreaSelected(rectF));
        }
    }

    public void notifyCropAreaUnselected() {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(onMultipleCropListener::onCropAreaUnselected);
        }
    }

    public void notifyCropAreaClick(RectF rectF) {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(() -> onMultipleCropListener.onCropAreaClick(rectF));
        }
    }

    public void notifyCropAreaDoubleClick(RectF rectF) {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(() -> onMultipleCropListener.onCropAreaDoubleClick(rectF));
        }
    }

    public void notifyCropAreaSwitchState(Boolean state) {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(() -> onMultipleCropListener.onCropAreaSwitchState(state));
        }
    }


    /**
     * On the main thread the action runs before this method returns. From any other thread it is
     * queued on mHandler and runs later, in posting order.
     */
    private void runOnUiThread(Runnable action) {
        if (isAndroidMainThread()) {
            action.run();
        } else {
            mHandler.post(action);
        }
    }

    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Order matters: create the scroller and velocity tracker, read the touch slop, convert the dp
     * and sp defaults to px, let XML attributes override them, copy the final minimum sizes into
     * minSizeF, and finally configure the paints with the resolved values.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mScroller = new Scroller(context, sInterpolator);
        mVelocityTracker = VelocityTracker.obtain();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Conversion happens before the attributes are read so that the defaults handed to
        // getDimension are already in px, the same unit it returns. Example: controlSize 20 dp at
        // a density of 3 becomes 60 px.
        controlSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controlSize, dm);
        minSizeWith = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minSizeWith, dm);
        minSizeHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minSizeHeight, dm);
        selectGuideStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, selectGuideStrokeWidth, dm);
        unselectGuideStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unselectGuideStrokeWidth, dm);
        guideCornerStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, guideCornerStrokeWidth, dm);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
        textTopDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textTopDistance, dm);
        textOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textOffset, dm);
        textStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textStrokeWidth, dm);

        if (attrs != null) {
            // 获取自定义属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleCropView, defStyle, 0);
            // The numeric arguments index into the R.styleable.MultipleCropView array. Its
            // definition fixes which attribute each index reads, so reordering that styleable
            // would change what these lines pick up.
            controlSize = typedArray.getDimension(0, controlSize);
            minSizeWith = typedArray.getDimension(5, minSizeWith);
            minSizeHeight = typedArray.getDimension(4, minSizeHeight);
            minScale = typedArray.getFloat(3, minScale);
            maxScale = typedArray.getFloat(2, maxScale);
            selectGuideStrokeWidth = typedArray.getDimension(6, selectGuideStrokeWidth);
            unselectGuideStrokeWidth = typedArray.getDimension(12, unselectGuideStrokeWidth);
            guideCornerStrokeWidth = typedArray.getDimension(1, guideCornerStrokeWidth);
            textSize = typedArray.getDimension(9, textSize);
            textColor = typedArray.getColor(7, textColor);
            textTopDistance = typedArray.getDimension(11, textTopDistance);
            textOffset = typedArray.getDimension(8, textOffset);
            textStrokeWidth = typedArray.getDimension(10, textStrokeWidth);
            typedArray.recycle();
        }

        // Syncs the limits used by the resize checks with the final, possibly overridden, sizes.
        minSizeF.set(minSizeWith, minSizeHeight);


        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(textStrokeWidth);

        dividingRuleNumPaint.setStyle(Paint.Style.FILL);   //设置填充
        dividingRuleNumPaint.setAntiAlias(true);    //设置抗锯齿
        dividingRuleNumPaint.setColor(getResources().getColor(R.color.grey500)); //设置灰色
        dividingRuleNumPaint.setStrokeWidth(3);  //线宽
        dividingRuleNumPaint.setTextSize(DensityUtils.sp2px(getContext(), 12f));  //字号
        dividingRulePaint.setStyle(Paint.Style.FILL);   //设置填充
        dividingRulePaint.setAntiAlias(true);    //设置抗锯齿
        dividingRuleColor = getResources().getColor(R.color.grey500);
        dividingRulePaint.setColor(dividingRuleColor); //设置灰色
        dividingRulePaint.setStrokeWidth(1);  //线宽

    }

    /**
     * 设置截图来源图
     *
     * @param drawable
     * @param dpi
     */
    public void setImageDrawable(Drawable drawable, int dpi) {
        // The drawable must be a BitmapDrawable; any other type makes this cast throw
        // ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        cropImage.setBitmapDrawable(bitmapDrawable, dpi, getContext());
        cropImage.getMatrix().setTranslate(getPaddingStart(), getPaddingTop());
        // Layout is requested, but the frame is also computed right away below, so the view can
        // draw correctly before the next measure pass.
        requestLayout();

        int left = getPaddingStart();
        int right = getPaddingEnd();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int imageWidth = cropImage.getWidth();
        int imageHeight = cropImage.getHeight();

        int layoutFrameLeft = left;
        int layoutFrameRight = left + imageWidth;
        //加上Padding区域的宽
        layoutFrameRight += right;
        int layoutFrameTop = top;
        int layoutFrameBottom = top + imageHeight;
        //加上Padding区域的高
        layoutFrameBottom += bottom;


        // The frame is at least the last measured view size, so the veil and the scroll limits
        // cover the whole view even for small images. Example: padding 40, image 1000×600, view
        // 1080×1920 gives a frame of 1080×1920 and an imageFrame of (40, 40, 1040, 640).
        layoutFrameRight = (int) Math.max(layoutFrameRight, oldWidth);
        layoutFrameBottom = (int) Math.max(layoutFrameBottom, oldHeight);

        this.frame.set(0, 0, layoutFrameRight, layoutFrameBottom);

        // 更新背景
        backgroundRect.set(0, 0, layoutFrameRight, layoutFrameBottom);
        backgroundPath.addRect(backgroundRect, Path.Direction.CW);

        // imageFrame is where the image sits in content space, offset by the padding to match the
        // translation set on the image's matrix above. Crop areas are created only inside it and
        // are kept within it.
        imageFrame.set(left, top, layoutFrameLeft + imageWidth, layoutFrameTop + imageHeight);

        invalidate();
    }

    /**
     * 打开创建裁剪区域开关,开启后可点击画布进行创建裁剪区域
     */
    public void openCreateCropAreaMode() {
        // Arms creation: the next ACTION_DOWN inside imageFrame starts a new area. onTouchUp turns
        // the switch off again after each created area.
        createCropAreaSwitch = true;
        notifyCropAreaSwitchState(createCropAreaSwitch);
    }


    /**
     * 关闭创建裁剪区域开关,关闭后不可进行创建，且在触摸选择框内时不响应移动事件进行消耗
     */
    public void closeCreateCropAreaMode() {
        createCropAreaSwitch = false;
        notifyCropAreaSwitchState(createCropAreaSwitch);
    }


    /**
     * 移除当前选机中的裁剪区域
     *
     * @return true 移除成功 | false 移除失败
     */
    public boolean removeCurrentActivityCropArea() {
        if (activityCropArea == null) {
            return false;
        }

        // ArrayList.remove uses equals, and RectF.equals compares coordinates, so the first
        // rectangle with the same coordinates is the one removed. activityCropArea is left
        // unchanged, and no listener is notified.
        cropAreas.remove(activityCropArea);
        invalidate();

        return true;
    }

    /**
     * 取消选中裁剪区域
     */
    public boolean unselectCurrentActivityCropArea() {
        if (activityCropArea == null) {
            return false;
        }

        // Only the selection field is cleared; the area stays in cropAreas and no listener
        // callback fires.
        activityCropArea = null;
        invalidate();

        return true;
    }

    /**
     * 是否已选择裁剪区域
     */
    public boolean isEmptyCropAreas() {

        // 判断当前是否有选择裁剪区域
        return cropAreas.isEmpty();

    }

    /**
     * 返回裁剪区域集合
     *
     * @return List<RectF>
     */
    public List<RectF> areas() {

        // Returns the live list, so callers that add, remove or modify entries change what is
        // drawn and hit-tested.
        return cropAreas;

    }

    /**
     * 已选择裁剪区域数量
     *
     * @return size
     */
    public int areasSize() {

        return cropAreas.size();

    }


    /**
     * Receives the matrix scale, either while zooming or after a single or double tap handled by
     * TouchEventHandler.
     */
    public interface OnScaleListener {

        void onScale(float scale);

    }


    public void setOnScaleListener(OnScaleListener onScaleListener) {
        this.mOnScaleListener = onScaleListener;
    }



    /* 裁剪图片 */
    public void cropImage(OnCropImageListener onCropImageListener) {
        // Runs on the calling thread; only the listener callbacks go to the main thread. With no
        // areas it reports error code 0 and stops before saving anything.
        if (cropAreas.isEmpty()) {
            if (onCropImageListener != null) {
                runOnUiThread(() -> onCropImageListener.onCropImageError(0));
            }
            return;
        }

        if (onCropImageListener != null) {
            runOnUiThread(onCropImageListener::onCropImageStart);
        }

        // 保存原图到文件系统
        String sourceImagePath = StoreUtils.saveImageToCache(getContext(), cropImage.getBitmap());

        ArrayList<RowImage> rows = new ArrayList<>();
        for (int i = 0; i < cropAreas.size(); i++) {
            // Each area is mapped to image pixels, cropped, and scaled to a height of 552 px while
            // keeping its aspect ratio. Example: a 300×150 area gives w = (int)(552 / 150 × 300) =
            // 1104, so the saved row is 1104×552.
            Rect rect = convertRectToImage(cropAreas.get(i));
            int w = (int)(552f / rect.height() * rect.width());
            Bitmap bitmap = OpenCVUtils.crop(cropImage.getBitmap(), rect);
            Bitmap newBitmap = OpenCVUtils.resizeBitmap(bitmap, w, 552);
            String bitmapPath = StoreUtils.saveImageToCache(getContext(), newBitmap);
            rows.add(new RowImage(bitmapPath));
        }


        // Rows follow the order of cropAreas, which is the order in which the areas were created.
        MultiRowImage result = new MultiRowImage(rows, sourceImagePath);
        if (onCropImageListener != null) {
            runOnUiThread(() -> onCropImageListener.onCropImageSucceed(result));
        }
    }


    /**
     * Blocks the calling thread. If the thread is interrupted, the stack trace is printed and the
     * method returns early.
     */
    protected void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first. If the spec size is the same as last time, the frame and
        // background are left as they are, so they are only rebuilt when the size changes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSize == oldWidth && heightSize == oldHeight) {
            return;
        }

        if (widthSize != oldWidth || heightSize != oldHeight) {
            RBQLog.i(" *** 宽或高发生变化 *** ");
            oldWidth = widthSize;
            oldHeight = heightSize;
        }


        int left = getPaddingStart();
        int right = getPaddingEnd();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int imageWidth = cropImage.getWidth();
        int imageHeight = cropImage.getHeight();

        int layoutFrameLeft = left;
        int layoutFrameRight = left + imageWidth;
        //加上Padding区域的宽
        layoutFrameRight += right;
        int layoutFrameTop = top;
        int layoutFrameBottom = top + imageHeight;
        //加上Padding区域的高
        layoutFrameBottom += bottom;


        // Same rule as setImageDrawable: the frame is the larger of image plus padding and the
        // spec size, whatever the measure mode is.
        layoutFrameRight = (int) Math.max(layoutFrameRight, widthSize);
        layoutFrameBottom = (int) Math.max(layoutFrameBottom, heightSize);

        this.frame.set(0, 0, layoutFrameRight, layoutFrameBottom);

        // 更新背景
        backgroundRect.set(0, 0, layoutFrameRight, layoutFrameBottom);
        backgroundPath.addRect(backgroundRect, Path.Direction.CW);

        imageFrame.set(left, top, layoutFrameLeft + imageWidth, layoutFrameTop + imageHeight);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then the image and rulers on top under the zoom matrix. save
        // and restore keep the matrix from affecting any later drawing on this canvas.
        super.dispatchDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        onDrawImage(canvas);
        onDrawRuleLine(canvas);
        canvas.restore();
    }


    /* 绘制图像 */
    protected void onDrawImage(Canvas canvas) {
        cropImage.draw(canvas);
    }

    /* 绘制标尺 */
    protected void onDrawRuleLine(Canvas canvas) {

        // The rulers are drawn under the zoom matrix, so the scroll offset is divided by the scale
        // (curPata, curPatb) to keep them at the visible top and left. The top ruler starts at the
        // left padding, and the left ruler's band is the left padding as well.
        int width = getPaddingLeft(); // width:刻度尺距左边的距离
        float padding = getPaddingTop();
        int curPata = (int) (getScrollX() / matrixScale(matrix));
        int curPatb = (int) (getScrollY() / matrixScale(matrix));

        float maxReight = getResources().getDisplayMetrics().widthPixels; // maxReight:屏幕宽度

        float right = curPata + maxReight * 25;  // right:顶部刻度绘制的终点
        int line = 0; // line:刻度计数
        int size = 0;
        float mmx = 23, mmy; // 以 mmx 毫米换算每毫米的像素数
        // t is pixels per millimetre: the length of 23 mm in px divided by 23. Example: at 480
        // dpi, 1 mm ≈ 18.9 px, so a tick is drawn every 18.9 px and a labelled long tick every 10
        // ticks.
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmx, getContext().getResources().getDisplayMetrics());
        float t = space / mmx; // t：每毫米的像素数，为一次增长量

        // Every 10th tick runs from a quarter of the padding down to the padding and gets a
        // number; every 5th starts at half; the others start at three quarters. The loop ends at
        // the scroll position plus 25 screen widths.
        for (float i = width; i <= right; i = i + t) {  // 顶部刻度
            if (line % 10 == 0f) { // 整厘米刻度
                canvas.drawLine(i, curPatb + padding / 4 * 1, i, curPatb + padding, dividingRulePaint);
                size = (int) (line / 10f);  // size:刻度尺上的数字
                // The colour is reset to black for every number, because the "cm" label and the
                // red marks below leave the shared paint in grey or red.
                dividingRuleNumPaint.setColor(getResources().getColor(R.color.black));

                canvas.drawText(String.valueOf(size), i + 10, curPatb + padding / 2, dividingRuleNumPaint);
                if (size == 0) {
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawText("cm", i + 35, curPatb + padding / 2, dividingRuleNumPaint);
                }
            } else if (line % 5 == 0f) {
                canvas.drawLine(i, curPatb + padding / 2 * 1, i, curPatb + padding, dividingRulePaint);
            } else {
                canvas.drawLine(i, curPatb + padding / 4 * 3, i, curPatb + padding, dividingRulePaint);
            }

            line++;
        }

        // 画左尺
        int height = getPaddingLeft(); // height:左尺的宽度
        // The left ruler runs from the top padding down to five times the visible height plus the
        // vertical scroll offset.
        int sceneHeight = getHeight() + curPatb;
        mmy = sceneHeight * 5; // mmy:左尺绘制的终点
        line = 0;
        int topA = (int) padding;  //刻度尺顶部位置

        for (float i = topA; i <= mmy; i = i + t) { // 左边刻度
            if (line % 10 == 0) {  // 整厘米刻度
                canvas.drawLine(height / 4f * 1 + curPata, i, height + curPata, i, dividingRulePaint);
                dividingRuleNumPaint.setColor(getResources().getColor(R.color.black));
                // The canvas is rotated 90° about the label point so the number reads along the
                // ruler, then rotated back so the next tick is drawn upright.
                canvas.rotate(90, height / 2f + curPata, i + 10);
                canvas.drawText(String.valueOf((int) (line / 10f)), height / 2f + curPata, i + 10, dividingRuleNumPaint);
                canvas.rotate(-90, height / 2f + curPata, i + 10);
            } else if (line % 5 == 0) {
                canvas.drawLine(height / 4f + curPata, i, height / 4f * 3 + curPata, i, dividingRulePaint);
            } else {
                canvas.drawLine(height / 4f + curPata, i, height / 2f + curPata, i, dividingRulePaint);
            }

            // Every 23rd tick after the first adds a red line across the whole ruler width, drawn
            // with the number paint, which is left red afterwards.
            if (line % 23 == 0 && line != 0) {
                dividingRuleNumPaint.setColor(Color.RED);
                canvas.drawLine(height / 4f * 1 + curPata, i, height + curPata, i, dividingRuleNumPaint);
            }
            line++;

        }

    }

    /* 绘制蒙版 */
    protected void onDrawMask(Canvas canvas) {
        // The offscreen layer is needed so that SRC_OUT erases only the veil in this layer and not
        // the image already drawn below. restoreToCount then composites the layer.
        int layerId = canvas.saveLayer(frame, backgroundPaint, Canvas.ALL_SAVE_FLAG);

        // setColor also resets alpha to fully opaque, so setAlpha has to come after it to give the
        // veil its translucency.
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setAlpha(86);
        backgroundPaint.setStyle(Paint.Style.FILL);

        canvas.drawPath(backgroundPath, backgroundPaint);

        // 绘制蒙版
        for (int i = 0; i < cropAreas.size(); i++) {
            RectF rectF = cropAreas.get(i);

            porterDuffXPath.reset();
            porterDuffXPath.addRect(rectF, Path.Direction.CW);

            maskPaint.setXfermode(porterDuffX);
            // With a source alpha of 1 out of 255, SRC_OUT leaves the veil under each area almost
            // fully transparent.
            maskPaint.setAlpha(1);

            canvas.drawPath(porterDuffXPath, maskPaint);
            // The xfermode is cleared after each area so the paint does not keep SRC_OUT for later
            // use.
            maskPaint.setXfermode(null);
        }

        canvas.restoreToCount(layerId);

    }

    /* 绘制引导线 */
    protected void onDrawGuideLine(Canvas canvas) {
        // For each area, draws thick corner brackets, the four outline edges, a white
        // rule-of-thirds grid and three text labels. The Min and Max helpers are used so that
        // areas with reversed edges are still drawn in the right place.
        for (int i = 0; i < cropAreas.size(); i++) {

            RectF cropArea = cropAreas.get(i);
            guideLinePaint.setAlpha(200);
            guideLinePaint.setStyle(Paint.Style.STROKE);
            // Selection is checked by reference, so only the exact RectF held in activityCropArea
            // is drawn in the selected colour.
            guideLinePaint.setColor(activityCropArea != null && activityCropArea == cropArea ? selectGuideStrokeColor : unselectGuideStrokeColor);

            //线框的角(控制点拐角)
            guideLinePaint.setStrokeWidth(guideCornerStrokeWidth);
            guideLinePaint.setAlpha(150);
            //--1
            canvas.drawLine(CGRectGetMinX(cropArea) - guideCornerStrokeWidth * .5f,
                    CGRectGetMinY(cropArea),
                    CGRectGetMinX(cropArea) + controlSize * .5f,
                    CGRectGetMinY(cropArea), guideLinePaint);
            //--||
            canvas.drawLine(CGRectGetMinX(cropArea),
                    CGRectGetMinY(cropArea) - guideCornerStrokeWidth * .5f,
                    CGRectGetMinX(cropArea),
                    CGRectGetMinY(cropArea) + controlSize * .5f, guideLinePaint);

            //--2
            canvas.drawLine(CGRectGetMaxX(cropArea) - controlSize * .5f,
                    CGRectGetMinY(cropArea),
                    CGRectGetMaxX(cropArea) + guideCornerStrokeWidth * .5f,
                    CGRectGetMinY(cropArea), guideLinePaint);
            //--||
            canvas.drawLine(CGRectGetMaxX(cropArea),
                    CGRectGetMinY(cropArea) - guideCornerStrokeWidth * .5f,
                    CGRectGetMaxX(cropArea),
                    CGRectGetMinY(cropArea) + controlSize * .5f, guideLinePaint);

            //--3
            canvas.drawLine(CGRectGetMinX(cropArea),
                    CGRectGetMaxY(cropArea) - controlSize * .5f + guideCornerStrokeWidth * .5f,
                    CGRectGetMinX(cropArea),
                    CGRectGetMaxY(cropArea), guideLinePaint);
            //--||
            canvas.drawLine(CGRectGetMinX(cropArea) - guideCornerStrokeWidth * .5f,
                    CGRectGetMaxY(cropArea),
                    CGRectGetMinX(cropArea) + controlSize * .5f,
                    CGRectGetMaxY(cropArea), guideLinePaint);
            //--4
            canvas.drawLine(CGRectGetMaxX(cropArea),
                    CGRectGetMaxY(cropArea) - controlSize * .5f + guideCornerStrokeWidth * .5f,
                    CGRectGetMaxX(cropArea),
                    CGRectGetMaxY(cropArea), guideLinePaint);
            //--||
            canvas.drawLine(CGRectGetMaxX(cropArea) - controlSize * .5f,
                    CGRectGetMaxY(cropArea),
                    CGRectGetMaxX(cropArea) + guideCornerStrokeWidth * .5f,
                    CGRectGetMaxY(cropArea), guideLinePaint);

            // 4个直线
            guideLinePaint.setStrokeWidth(activityCropArea != null && activityCropArea == cropArea ? selectGuideStrokeWidth : unselectGuideStrokeWidth);
            //线框的四条边线
            //--|
            canvas.drawLine(CGRectGetMinX(cropArea), CGRectGetMinY(cropArea), CGRectGetMaxX(cropArea), CGRectGetMinY(cropArea), guideLinePaint);
            //--||
            canvas.drawLine(CGRectGetMinX(cropArea), CGRectGetMinY(cropArea), CGRectGetMinX(cropArea), CGRectGetMaxY(cropArea), guideLinePaint);
            //--
            canvas.drawLine(CGRectGetMinX(cropArea), CGRectGetMaxY(cropArea), CGRectGetMaxX(cropArea), CGRectGetMaxY(cropArea), guideLinePaint);
            //--||
            canvas.drawLine(CGRectGetMaxX(cropArea), CGRectGetMinY(cropArea), CGRectGetMaxX(cropArea), CGRectGetMaxY(cropArea), guideLinePaint);

            //线框内的格网线
            guideLinePaint.setColor(Color.WHITE);
            guideLinePaint.setAlpha(150);
            // Grid lines sit at one third and two thirds of the height and of the width.
            canvas.drawLine(CGRectGetMinX(cropArea), CGRectGetMinY(cropArea) + (CGRectGetMaxY(cropArea) - CGRectGetMinY(cropArea)) / 3, CGRectGetMaxX(cropArea), CGRectGetMinY(cropArea) + (CGRectGetMaxY(cropArea) - CGRectGetMinY(cropArea)) / 3, guideLinePaint);
            canvas.drawLine(CGRectGetMinX(cropArea), CGRectGetMinY(cropArea) + (CGRectGetMaxY(cropArea) - CGRectGetMinY(cropArea)) / 3 * 2, CGRectGetMaxX(cropArea), CGRectGetMinY(cropArea) + (CGRectGetMaxY(cropArea) - CGRectGetMinY(cropArea)) / 3 * 2, guideLinePaint);
            canvas.drawLine(CGRectGetMinX(cropArea) + (CGRectGetMaxX(cropArea) - CGRectGetMinX(cropArea)) / 3, CGRectGetMinY(cropArea), CGRectGetMinX(cropArea) + (CGRectGetMaxX(cropArea) - CGRectGetMinX(cropArea)) / 3, CGRectGetMaxY(cropArea), guideLinePaint);
            canvas.drawLine(CGRectGetMinX(cropArea) + (CGRectGetMaxX(cropArea) - CGRectGetMinX(cropArea)) / 3 * 2, CGRectGetMinY(cropArea), CGRectGetMinX(cropArea) + (CGRectGetMaxX(cropArea) - CGRectGetMinX(cropArea)) / 3 * 2, CGRectGetMaxY(cropArea), guideLinePaint);

            String pageText = "# " + (i + 1);
            // The width label scales the area's aspect ratio to a fixed height of 23.2 and
            // truncates it. Example: a 300×150 area gives 23.2 / 150 × 300 = 46.4, shown as "W:
            // 46mm".
            String widthText = String.valueOf((int)(23.2f / cropArea.height() * cropArea.width()));
            String wText = "W: " + widthText + "mm";
            String hText = "H: 23.2mm";

            float pageWidth = textPaint.measureText(widthText);
            float wWidth = textPaint.measureText(wText);
            float hWidth = textPaint.measureText(hText);

            // The labels are right-aligned against the area's left edge minus textOffset and
            // stacked one textSize apart below the top edge plus textTopDistance.
            canvas.drawText(pageText, CGRectGetMinX(cropArea) - pageWidth - textOffset * 2, CGRectGetMinY(cropArea) + textTopDistance, textPaint);
            canvas.drawText(wText, CGRectGetMinX(cropArea) - wWidth - textOffset, CGRectGetMinY(cropArea) + textTopDistance + textSize, textPaint);
            canvas.drawText(hText, CGRectGetMinX(cropArea) - hWidth - textOffset, CGRectGetMinY(cropArea) + textTopDistance + textSize * 2, textPaint);
        }

    }

    /**
     * Counts taps within a window. The first ACTION_DOWN of a window posts this runnable 500 ms
     * later, and each ACTION_UP at exactly the down position adds one.
     */
    TouchEventCountThread mInTouchEventCount = new TouchEventCountThread();

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the view.
     */
    TouchEventHandler mTouchEventHandler = new TouchEventHandler();

    public class TouchEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Two taps in the window reset the matrix to scale 1, which also drops any
            // translation, and report 1. One tap reports currentScale. Counts of three or more
            // match neither branch.
            if (msg.arg1 == 2) {
                matrix.setScale(1.0f, 1.0f);
                invalidate();
                if (mOnScaleListener != null) {
                    mOnScaleListener.onScale(1);
                }
            } else if (msg.arg1 == 1) {
                if (mOnScaleListener != null) {
                    mOnScaleListener.onScale(currentScale);
                }
            }
        }
    }

    public class TouchEventCountThread implements Runnable {
        public int touchCount = 0;

        /**
         * Runs on the view's thread through postDelayed, sends the count it gathered, and resets
         * it so the next ACTION_DOWN opens a new window.
         */
        public void run() {
            if (touchCount >= 1) {
                Message msg = new Message();
                msg.arg1 = touchCount;
                mTouchEventHandler.sendMessage(msg);
                touchCount = 0;
            }
        }
    }

    private PointF clickPoint = new PointF();
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the velocity tracker so the fling in onTouchUp has data. The method
        // always returns true, which keeps the whole gesture coming to this view.
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A count above 2 is cleared, and a delayed runnable is posted only when the count
                // is 0, so one window collects taps for 500 ms.
                if (mInTouchEventCount.touchCount > 2) {
                    mInTouchEventCount.touchCount = 0;
                }
                if (mInTouchEventCount.touchCount == 0) {
                    this.postDelayed(mInTouchEventCount, 500);
                }
                clickPoint.set(event.getX(), event.getY());
                onTouchDown(event);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap counts only when the up position exactly equals the down position, in
                // float terms.
                if (event.getX() == clickPoint.x && event.getY() == clickPoint.y) {
                    mInTouchEventCount.touchCount++;
                }
                onTouchUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 多点触摸
                if (!addedCropArea) {
                    RBQLog.i("缩放");
                    currentMode = ActionMode.ZOOM_WITH_TWO_FINGER;
                    oldDistance = calculateDistance(event);
                    oldRotation = calculateRotation(event);
                    midPoint = calculateMidPoint(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //多点触摸 up 事件
                Log.i("RBQLog", "[ StickerView ( onTouchEvent ) ]:ACTION_POINTER_UP ");
                // After a finger lifts, the mode goes to NONE, so moves of the remaining finger
                // are ignored until a new ACTION_DOWN.
                if (currentMode == ActionMode.ZOOM_WITH_TWO_FINGER) {
                    currentMode = ActionMode.NONE;
                }
                break;
        }
        return true;
    }


    /**
     * 触摸点按下
     *
     * @param event 事件
     */
    private void onTouchDown(MotionEvent event) {
        // The matrix is snapshotted on every down so that zoom steps are measured from the start
        // of the gesture.
        downMatrix.set(matrix);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A running fling is stopped so that a touch freezes the content where it is.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }

            int sX = getScrollX();
            int sY = getScrollY();

            rawDownX = lastRawDownX = event.getX();
            rawDownY = lastRawDownY = event.getY();
            relativeDownX = lastRelativeDownX = rawDownX + sX;
            relativeDownY = lastRelativeDownY = rawDownY + sY;

            // 若创建裁剪区域开关状态为开，则需要创建裁剪区域
            float[] convertedPoint = invert(new float[]{relativeDownX, relativeDownY});
            // Creation has top priority. It needs the switch on and the point inside imageFrame,
            // where RectF.contains includes the left and top edges but not the right and bottom.
            // The panning mode None makes the drag set the opposite corner.
            if (createCropAreaSwitch && imageFrame.contains(convertedPoint[0], convertedPoint[1])) {
                currentMode = ActionMode.CREATE_CROP_AREA;
                needAddCropArea = true;
                addedCropArea = false;
                overlayViewPanningMode = 0;
                return;
            }

            // 查找点击的裁剪区间
            RectF rectF = findCropRectByPoint(convertedPoint[0], convertedPoint[1]);
            // 点击范围已有在选择的区域
            if (rectF != null && activityCropArea != null && rectF == activityCropArea) {
                currentMode = ActionMode.RESIZE_MOVE_CROP_AREA;
                clearRect = rectF;
                // clearRect is set on the line before, because the corner and edge helpers used
                // here measure against it.
                this.overlayViewPanningMode = getOverlayViewPanningModeByPoint(convertedPoint[0], convertedPoint[1]);
                return;
            }

            // Any other touch scrolls the view.
            currentMode = ActionMode.SCROLL;
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }


        }
    }

    //matrix方式缩放
    public void setScale(float scale) {
        // Replaces the matrix with a pure scale about the origin. Translation is dropped, the zoom
        // limits are not applied, and no scale listener is told.
        Matrix amatrix = new Matrix();
        amatrix.postScale(scale, scale);

        this.matrix.set(amatrix);

        invalidate();
    }

    private void handleCurrentMode(MotionEvent event) {
        switch (currentMode) {
            case ActionMode.ZOOM_WITH_TWO_FINGER://缩放
                //计算缩放比例
                currentScale = matrixScale(matrix);
                float newDistance = calculateDistance(event);
                float scale = newDistance / oldDistance;
                RBQLog.i("scale:" + scale);
                moveMatrix.set(downMatrix);
                moveMatrix.postScale(scale, scale);
                float newMatrixScale = matrixScale(moveMatrix);

                RBQLog.i("currentScale:" + currentScale + "; scale:" + scale + ",newScale =" + newMatrixScale);

                // Inside the allowed range the new matrix is accepted. Outside it, the matrix is
                // set to a fixed 0.1 or 2.0. Example: a snapshot at 1.8 times a ratio of 1.25
                // gives 2.25, which is stored as 2.0.
                if (newMatrixScale >= minScale && newMatrixScale <= maxScale) {
                    matrix.set(moveMatrix);
                } else if (newMatrixScale < minScale) {
                    matrix.setScale(0.1f, 0.1f);

                } else if (newMatrixScale > maxScale) {
                    matrix.setScale(2.0f, 2.0f);
                }

                if (mOnScaleListener != null) {
                    mOnScaleListener.onScale(currentScale);
                }
                break;

            case ActionMode.CREATE_CROP_AREA:
            case ActionMode.RESIZE_MOVE_CROP_AREA:
                // 创建或调整截图区域
                if (currentMode == ActionMode.CREATE_CROP_AREA && needAddCropArea) {
                    clearRect = new RectF();
                    activityCropArea = clearRect;
                    cropAreas.add(clearRect);

                    float[] convertedPoint = invert(new float[]{relativeDownX, relativeDownY});
                    clearRect.left = convertedPoint[0];
                    clearRect.top = convertedPoint[1];
                    clearRect.right = convertedPoint[0] + 1;
                    clearRect.bottom = convertedPoint[1] + 1;

                    needAddCropArea = false;
                    addedCropArea = true;
                }

                // The current edges are saved so that a failed check can restore one axis.
                oldClearRect.set(clearRect);
                newClearRect.set(clearRect);

                int sX = getScrollX();
                int sY = getScrollY();

                float absX = event.getX();
                float absY = event.getY();
                float newRelativeDownX = absX + sX;
                float newRelativeDownY = absY + sY;
                // The delta is taken in scrolled view pixels and then mapped through the inverse
                // matrix. With the scale-only matrices used here, that divides it by the zoom: a
                // 20 px finger move at scale 2 shifts the area by 10 units.
                float diffRawX = newRelativeDownX - lastRelativeDownX;
                float diffRawY = newRelativeDownY - lastRelativeDownY;


                float[] convertPoint = invert(new float[]{newRelativeDownX, newRelativeDownY});
                float[] diffRawXY = invert(new float[]{diffRawX, diffRawY});

                // 向左或向右移动
                if ((overlayViewPanningMode & MOVEMode.OverlayViewPanningModeLeft) != 0) {
                    newClearRect.left = convertPoint[0];
                }
                if ((overlayViewPanningMode & MOVEMode.OverlayViewPanningModeRight) != 0) {
                    newClearRect.right = convertPoint[0];
                }
                if ((overlayViewPanningMode & MOVEMode.OverlayViewPanningModeTop) != 0) {
                    newClearRect.top = convertPoint[1];
                }
                if ((overlayViewPanningMode & MOVEMode.OverlayViewPanningModeBottom) != 0) {
                    newClearRect.bottom = convertPoint[1];
                }
                // In move mode all four edges shift by the same delta, so the size stays the same.
                if (overlayViewPanningMode == MOVEMode.OverlayViewPanningModeMove) {
                    newClearRect.left += diffRawXY[0];
                    newClearRect.top += diffRawXY[1];
                    newClearRect.right += diffRawXY[0];
                    newClearRect.bottom += diffRawXY[1];
                }

                // While creating, the down point stays fixed and the right and bottom edges follow
                // the finger. Dragging up or left makes the width or height negative until
                // onTouchUp sorts the rectangle.
                if (overlayViewPanningMode == MOVEMode.OverlayViewPanningModeNone) {
                    newClearRect.right = convertPoint[0];
                    newClearRect.bottom = convertPoint[1];
                }

                // 越界复原-X
                if (shouldRevertX(newClearRect)) {
                    newClearRect.left = oldClearRect.left;
                    newClearRect.right = oldClearRect.right;
                }

                // 最小宽度复原-X（仅调整已有区域时）
                if (currentMode == ActionMode.RESIZE_MOVE_CROP_AREA && shouldRevertMinX(newClearRect)) {
                    newClearRect.left = oldClearRect.left;
                    newClearRect.right = oldClearRect.right;
                }

                // 越界复原-Y
                if (shouldRevertY(newClearRect)) {
                    newClearRect.top = oldClearRect.top;
                    newClearRect.bottom = oldClearRect.bottom;
                }

                // 最小高度复原-Y（仅调整已有区域时）
                if (currentMode == ActionMode.RESIZE_MOVE_CROP_AREA && shouldRevertMinY(newClearRect)) {
                    newClearRect.top = oldClearRect.top;
                    newClearRect.bottom = oldClearRect.bottom;
                }


                // The result is written into the live RectF held in cropAreas, and the pointer
                // position is remembered so that the next delta is measured from this event.
                clearRect.set(newClearRect);
                oldClearRect.set(newClearRect);

                lastRelativeDownX = newRelativeDownX;
                lastRelativeDownY = newRelativeDownY;

                break;
            case ActionMode.SCROLL:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                float nowX = event.getX();
                float nowY = event.getY();
                // The delta is the previous position minus the current one, so dragging left makes
                // the scroll offset grow. Each bound is checked against the current offset before
                // the step is applied, and blocks movement only in the outward direction.
                float x = lastRawDownX - nowX;
                float y = lastRawDownY - nowY;
                if (directionSlip == 0) {//上下
                    if (scrollY < 0 && y < 0)
                        y = 0;
                    if (scrollY > (currentFrameWidth() - getHeight()) && y > 0)
                        y = 0;
                    x = 0;
                } else if (directionSlip == 1) {//左右
                    if (scrollX < 0 && x < 0)
                        x = 0;
                    if (scrollX > (currentFrameWidth() - getWidth()) && x > 0)
                        x = 0;
                    y = 0;
                } else {//水平垂直
                    if (scrollX < 0 && x < 0)
                        x = 0;
                    if (scrollX > (currentFrameWidth() - getWidth()) && x > 0)
                        x = 0;
                    if (scrollY < 0 && y < 0)
                        y = 0;
                    if (scrollY > (currentFrameHeight() - getHeight()) && y > 0)
                        y = 0;
                }

                // The float delta is cut to whole pixels before scrolling.
                scrollBy((int) x, (int) y);

                lastRawDownX = nowX;
                lastRawDownY = nowY;
                break;
            // NONE and CLICK do nothing on move except log.
            case ActionMode.NONE:
            case ActionMode.CLICK:
                RBQLog.i("click");
        }

    }

    private void onTouchUp(MotionEvent event) {
        RBQLog.i("onTouchUp");

        // A press counts as a click when the finger moved less than the system touch slop on both
        // axes. Zoom and creation gestures never count. The hit test uses the down point in
        // content space.
        if (currentMode == ActionMode.NONE || currentMode == ActionMode.RESIZE_MOVE_CROP_AREA || currentMode == ActionMode.SCROLL) {
            if (Math.abs(event.getX() - rawDownX) < touchSlop
                    && Math.abs(event.getY() - rawDownY) < touchSlop) {
                currentMode = ActionMode.CLICK;


                float[] convertedPoint = invert(new float[]{relativeDownX, relativeDownY});
                RectF rectF = findCropRectByPoint(convertedPoint[0], convertedPoint[1]);
                // 点击范围已有在选择的区域
                if (rectF != null && activityCropArea != null && rectF == activityCropArea) {
                    // 处理双击事件
                    long currentTimeMillis = System.currentTimeMillis();
                    // A click on the selected area within minClickDelayTime of the last recorded
                    // click is a double click: it cancels the pending performClick. Otherwise the
                    // time is recorded and performClick is scheduled for 400 ms later. Example:
                    // clicks at 0 and 250 ms give onCropAreaClick and then onCropAreaDoubleClick,
                    // and performClick never fires.
                    if (currentTimeMillis - lastClickTime < minClickDelayTime) {
                        // 移除当前的 Runnable 回调
                        mHandler.removeCallbacks(onClickRunnable);
                        notifyCropAreaDoubleClick(rectF);

                    } else {
                        lastClickTime = currentTimeMillis;
                        // 移除当前的 Runnable 回调
                        mHandler.removeCallbacks(onClickRunnable);
                        // 延迟执行点击 Runnable
                        mHandler.postDelayed(onClickRunnable, minClickDelayTime + 100);

                        notifyCropAreaClick(rectF);
                    }
                } else if (rectF != null) {
                    // A click on another area selects it; a click on empty space clears the
                    // selection.
                    activityCropArea = rectF;
                    notifyCropAreaSelected(activityCropArea);
                } else if (activityCropArea != null) {
                    // 取消选择裁剪区域
                    activityCropArea = null;
                    notifyCropAreaUnselected();
                }
            }
        }


        //SCROLL
        if (currentMode == ActionMode.SCROLL) {
            int sX = getScrollX();
            int sY = getScrollY();
            mVelocityTracker.computeCurrentVelocity(1000);

            int xVelocity = (int) mVelocityTracker.getXVelocity();
            int yVelocity = (int) mVelocityTracker.getYVelocity();

            // Moving the finger up (negative velocity) lets the fling go as far as the scaled
            // frame minus the view size; otherwise it can only go back toward 0. Example: a scaled
            // height of 3000 in a 1920 view allows up to 1080, and from sY 500 a downward fling
            // stays within [0, 500].
            if (directionSlip == 0) {//纵向
                float maxY;
                if (yVelocity < 0)
                    maxY = currentFrameHeight() - getHeight();
                else
                    maxY = sY;
                if (maxY < 0)
                    maxY = 0;
                // Stops any earlier animation before starting the new fling.
                mScroller.forceFinished(true);
                mScroller.fling(sX, sY, 0, -yVelocity, 0, 0, 0, (int) maxY);
            } else if (directionSlip == 1) {//横向
                float maxX;
                if (xVelocity < 0)
                    maxX = currentFrameWidth() - getWidth();
                else
                    maxX = sX;
                if (maxX < 0)
                    maxX = 0;
                mScroller.forceFinished(true);
                mScroller.fling(sX, sY, -xVelocity, 0, 0, (int) maxX, 0, 0);
            } else {//任意方向
                float maxX;
                if (xVelocity < 0)
                    maxX = currentFrameWidth() - getWidth();
                else
                    maxX = sX;
                if (maxX < 0)
                    maxX = 0;
                float maxY;
                if (yVelocity < 0)
                    maxY = currentFrameHeight() - getHeight();
                else
                    maxY = sY;
                if (maxY < 0)
                    maxY = 0;
                mScroller.forceFinished(true);
                mScroller.fling(sX, sY, -xVelocity, -yVelocity, 0, (int) maxX, 0, (int) maxY);
            }

        }


        //创建裁剪区域
        if (createCropAreaSwitch && currentMode == ActionMode.CREATE_CROP_AREA) {
            needAddCropArea = false;
            addedCropArea = false;

            // 若裁剪区域宽度小于限制条件，则扩增
            if (clearRect != null) {

                if (CGRectGetWidth(clearRect) < minSizeWith) {
                    // A negative width means the drag went left. With room, the right edge is
                    // placed minSizeWith to the left of the anchor; without room, the area is
                    // pinned to the image's left edge in reversed order, which sort() then
                    // corrects.
                    if (clearRect.width() < 0) {
                        if (clearRect.left - minSizeWith > imageFrame.left) {
                            clearRect.right = clearRect.left - minSizeWith;
                        } else {
                            clearRect.left = imageFrame.left + minSizeWith;
                            clearRect.right = imageFrame.left;
                        }
                    } else {
                        if (clearRect.left + minSizeWith < imageFrame.right) {
                            clearRect.right = clearRect.left + minSizeWith;
                        } else {
                            clearRect.left = imageFrame.right - minSizeWith;
                            clearRect.right = imageFrame.right;
                        }
                    }
                }

                // 若裁剪区域高度小于限制条件，则扩增
                if (CGRectGetHeight(clearRect) < minSizeHeight) {
                    // A negative height means the drag went up. The bottom is placed minSizeHeight
                    // above the anchor, or the area is pinned to the image's top.
                    if (clearRect.height() < 0) {
                        if (clearRect.top - minSizeHeight > imageFrame.top) {
                            clearRect.bottom = clearRect.top - minSizeHeight;
                        } else {
                            clearRect.top = imageFrame.top + minSizeHeight;
                            clearRect.bottom = imageFrame.top;
                        }
                    } else {
                        if (clearRect.bottom + minSizeWith < imageFrame.bottom) {
                            clearRect.bottom = clearRect.top + minSizeWith;
                        } else {
                            clearRect.top = imageFrame.bottom - minSizeHeight;
                            clearRect.bottom = imageFrame.bottom;
                        }
                    }
                }

                // sort() swaps edges so that left ≤ right and top ≤ bottom. clearRect is cleared
                // so the clearRect helpers return emptyRect until the next resize.
                clearRect.sort();
                clearRect = null;
            }


            currentMode = ActionMode.NONE;
            overlayViewPanningMode = MOVEMode.OverlayViewPanningModeNone;

            // Creation is one-shot: the switch turns off after every finished creation gesture,
            // and listeners hear the new switch state and then the creation event.
            createCropAreaSwitch = false;
            notifyCropAreaSwitchState(createCropAreaSwitch);
            notifyCropAreaCreated();

        } else {
            // After a resize or move, the edited area is normalised the same way.
            if (clearRect != null) {
                clearRect.sort();
                clearRect = null;
            }

            if (currentMode != ActionMode.CREATE_CROP_AREA) {
                currentMode = ActionMode.NONE;
                overlayViewPanningMode = MOVEMode.OverlayViewPanningModeNone;
            }
        }

    }

    /**
     * Fires the view's standard click handling, only when no second click cancels it within the
     * delay.
     */
    private final Runnable onClickRunnable = new Runnable() {
        public void run() {
            performClick();
        }
    };

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset advances the fling each frame. The axes that are not allowed stay at
        // 0, and postInvalidate requests the next frame until the scroller finishes.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            int sX = getScrollX();
            int sY = getScrollY();

            int eX = mScroller.getCurrX();
            int eY = mScroller.getCurrY();
            if (directionSlip == 0) { //上下
                if (sY != eY)
                    scrollTo(0, eY);
            } else if (directionSlip == 1) { //左右
                if (sX != eX)
                    scrollTo(eX, 0);
            } else { //水平垂直

                if (sX != eX || sY != eY)
                    scrollTo(eX, eY);
            }
            postInvalidate();
        }
    }

    /**
     * 计算中点位置
     *
     * @param event
     */
    protected PointF calculateMidPoint(MotionEvent event) {
        // Reuses and changes the midPoint field and returns that same instance. The result
        // includes the scroll offset but is not mapped through the inverse matrix.
        if (event == null || event.getPointerCount() < 2) {
            midPoint.set(0, 0);
            return midPoint;
        }
        int sX = getScrollX();
        int sY = getScrollY();

        float x = (event.getX(0) + event.getX(1)) / 2 + sX;
        float y = (event.getY(0) + event.getY(1)) / 2 + sY;
        midPoint.set(x, y);
        return midPoint;
    }

    /**
     * 计算旋转角度
     *
     * @param event
     */
    protected float calculateRotation(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * 计算旋转角度
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    protected float calculateRotation(float x1, float y1, float x2, float y2) {
        // Angle in degrees of the vector from the second pointer to the first, in the range (−180,
        // 180]. Example: pointers at (0, 0) and (10, 10) give atan2(−10, −10) = −135°.
        double x = x1 - x2;
        double y = y1 - y2;
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * 计算移动距离
     *
     * @param event
     */
    protected float calculateDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * 计算移动距离
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    protected float calculateDistance(float x1, float y1, float x2, float y2) {
        // Euclidean distance. Example: pointers at (0, 0) and (3, 4) are 5 apart. With fewer than
        // two pointers, the event overload returns 0.
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * 将范围内的点转换为视图内的点
     *
     * @param view
     * @param point
     */
    public float[] convertPointToCurrentView(View view, float[] point) {

        // Maps a point from a descendant's local space into this view: it applies the view's own
        // matrix and adds its left and top, then for each ancestor up to this view applies that
        // ancestor's matrix and adds its left and top minus its scroll. The result is rounded to
        // whole pixels.
        float[] copy = new float[]{point[0], point[1]};
        Matrix matrix = view.getMatrix();
        matrix.mapPoints(copy);

        float scaleX = view.getScaleX();
        float scaleY = view.getScaleY();

        copy[0] += view.getLeft();
        copy[1] += view.getTop();

        ViewParent parent = view.getParent();
        while (parent instanceof View && parent != this) {
            View parentAsView = (View) parent;
            Matrix parentMatrix = parentAsView.getMatrix();
            parentMatrix.mapPoints(copy);

            scaleX = parentAsView.getScaleX();
            scaleY = parentAsView.getScaleY();

            copy[0] += parentAsView.getLeft() - parentAsView.getScrollX();
            copy[1] += parentAsView.getTop() - parentAsView.getScrollY();

            parent = parentAsView.getParent();
        }

        return new float[]{Math.round(copy[0]), Math.round(copy[1])};
    }

    /**
     * 查找点在所在的裁剪区域范围
     *
     * @param x
     * @param y
     */
    public RectF findCropRectByPoint(float x, float y) {
        float[] point = new float[]{x, y};

        // Each area's hit zone is grown by controlSize/2 on every side so its border handles can
        // be grabbed. The first match in list order wins, so where areas overlap the earliest one
        // is returned.
        for (RectF rectF : cropAreas) {
            if (isInRect(edgeRect(rectF), point)) {
                return rectF;
            }
        }

        return null;
    }

    /**
     * 查找点在所在的裁剪区域范围
     *
     * @param point
     */
    public RectF findCropRectByPoint(float[] point) {
        // Needs at least two values; a shorter array returns null before any test.
        if (point.length < 2) return null;

        for (RectF rectF : cropAreas) {
            if (isInRect(edgeRect(rectF), point)) {
                return rectF;
            }
        }

        return null;
    }

    /**
     * 获取边框的尺寸
     */
    public RectF edgeRect() {
        // With no clearRect, the shared emptyRect is returned; it is the same instance for every
        // caller, so it must not be changed.
        if (clearRect == null) return emptyRect;
        return new RectF(
                clearRect.left - controlSize * .5f,
                clearRect.top - controlSize * .5f,
                clearRect.right + controlSize * .5f,
                clearRect.bottom + controlSize * .5f);
    }

    /**
     * 获取边框的尺寸
     */
    public RectF edgeRect(RectF rect) {
        if (rect == null) return emptyRect;
        return new RectF(
                rect.left - controlSize * .5f,
                rect.top - controlSize * .5f,
                rect.right + controlSize * .5f,
                rect.bottom + controlSize * .5f);
    }

    /**
     * 获取左上角的尺寸
     */
    public RectF topLeftCorner() {
        // Each corner zone is a square of side controlSize centred on the corner. Example:
        // controlSize 60 and corner (100, 100) give (70, 70, 130, 130).
        if (clearRect == null) return emptyRect;
        return new RectF(
                clearRect.left - controlSize * .5f,
                clearRect.top - controlSize * .5f,
                clearRect.left + controlSize * .5f,
                clearRect.top + controlSize * .5f);
    }

    /**
     * 获取右上角的尺寸
     */
    public RectF topRightCorner() {
        if (clearRect == null) return emptyRect;
        return new RectF(
                clearRect.right - controlSize * .5f,
                clearRect.top - controlSize * .5f,
                clearRect.right + controlSize * .5f,
                clearRect.top + controlSize * .5f);
    }

    /**
     * 获取左下角的尺寸
     */
    public RectF bottomLeftCorner() {
        if (clearRect == null) return emptyRect;
        return new RectF(
                clearRect.left - controlSize * .5f,
                clearRect.bottom - controlSize * .5f,
                clearRect.left + controlSize * .5f,
                clearRect.bottom + controlSize * .5f);
    }

    /**
     * 获取右下角的尺寸
     */
    public RectF bottomRightCorner() {
        if (clearRect == null) return emptyRect;
        return new RectF(
                clearRect.right - controlSize * .5f,
                clearRect.bottom - controlSize * .5f,
                clearRect.right + controlSize * .5f,
                clearRect.bottom + controlSize * .5f);
    }

    /**
     * 获取上边框的尺寸
     */
    public RectF topEdgeRect() {
        // The top strip lies between the two top corner squares and spans controlSize/2 above and
        // below the top edge.
        if (clearRect == null) return emptyRect;
        RectF edgeRect = edgeRect();
        return new RectF(
                edgeRect.left + controlSize,
                edgeRect.top,
                edgeRect.right - controlSize,
                edgeRect.top + controlSize);
    }

    /**
     * 获取又侧边框的尺寸
     */
    public RectF rightEdgeRect() {
        if (clearRect == null) return emptyRect;
        RectF edgeRect = edgeRect();
        return new RectF(
                edgeRect.right - controlSize,
                edgeRect.top + controlSize,
                edgeRect.right,
                edgeRect.bottom - controlSize);
    }

    /**
     * 获取下边框的尺寸
     */
    public RectF bottomEdgeRect() {
        if (clearRect == null) return emptyRect;
        RectF edgeRect = edgeRect();
        return new RectF(
                edgeRect.left + controlSize,
                edgeRect.bottom - controlSize,
                edgeRect.right - controlSize,
                edgeRect.bottom + controlSize);
    }

    /**
     * 获取左侧边框的尺寸
     */
    public RectF leftEdgeRect() {
        if (clearRect == null) return emptyRect;
        RectF edgeRect = edgeRect();
        return new RectF(
                edgeRect.left,
                edgeRect.top + controlSize,
                edgeRect.left + controlSize,
                edgeRect.bottom - controlSize);
    }

    /**
     * 边框区域是否包含点
     */
    public boolean isEdgeContainsPoint(Point point) {
        // These tests and the corner tests below measure against clearRect, so they only mean
        // something while a resize or move has set it.
        RectF topRect = topEdgeRect();
        RectF bottomRect = bottomEdgeRect();
        RectF rightRect = rightEdgeRect();
        RectF leftRect = leftEdgeRect();

        return topRect.contains(point.x, point.y)
                || rightRect.contains(point.x, point.y)
                || bottomRect.contains(point.x, point.y)
                || leftRect.contains(point.x, point.y);
    }

    /**
     * 边框区域是否包含点
     */
    public boolean isEdgeContainsPoint(float[] point) {
        RectF topRect = topEdgeRect();
        RectF bottomRect = bottomEdgeRect();
        RectF rightRect = rightEdgeRect();
        RectF leftRect = leftEdgeRect();

        return topRect.contains(point[0], point[1])
                || rightRect.contains(point[0], point[1])
                || bottomRect.contains(point[0], point[1])
                || leftRect.contains(point[0], point[1]);
    }

    /**
     * 四个拐点是否包含点
     */
    public boolean isCornerContainsPoint(Point point) {
        RectF leftTopCornerRect = topLeftCorner();
        RectF rightTopCornerRect = topRightCorner();
        RectF leftBottomCornerRect = bottomLeftCorner();
        RectF rightBottomCornerRect = bottomRightCorner();

        return leftTopCornerRect.contains(point.x, point.y)
                || rightTopCornerRect.contains(point.x, point.y)
                || leftBottomCornerRect.contains(point.x, point.y)
                || rightBottomCornerRect.contains(point.x, point.y);
    }

    /**
     * 四个拐点是否包含点
     */
    public boolean isCornerContainsPoint(float[] point) {
        RectF leftTopCornerRect = topLeftCorner();
        RectF rightTopCornerRect = topRightCorner();
        RectF leftBottomCornerRect = bottomLeftCorner();
        RectF rightBottomCornerRect = bottomRightCorner();

        return leftTopCornerRect.contains(point[0], point[1])
                || rightTopCornerRect.contains(point[0], point[1])
                || leftBottomCornerRect.contains(point[0], point[1])
                || rightBottomCornerRect.contains(point[0], point[1]);
    }


    /**
     * 当前裁剪区域是否包含点
     * @param x
     * @param y
     */
    public boolean isInRect(float x, float y) {
        // False whenever no area is being resized or moved.
        if (clearRect == null) {
            return false;
        }

        return isInRect(clearRect, new float[]{x, y});
    }

    /**
     * 某一区间否包含点
     *
     * @param rect 点的区间
     * @param point 点
     */
    public boolean isInRect(RectF rect, Point point) {
        if (rect == null) return false;
        // Edges are excluded, and a reversed rectangle is accepted through the second clause.
        // Example: left 100, right 50 and x = 70 count as inside on x.
        boolean isInXRect = ((point.x > rect.left && point.x < rect.right)
                || (point.x < rect.left && point.x > rect.right));
        boolean isInYRect = ((point.y > rect.top && point.y < rect.bottom)
                || (point.y < rect.top && point.y > rect.bottom));

        return isInXRect && isInYRect;
    }

    /**
     * 某一区间否包含点
     *
     * @param rect 点的区间
     * @param point 点
     */
    public boolean isInRect(RectF rect, float[] point) {
        if (rect == null) return false;
        boolean isInXRect = ((point[0] > rect.left && point[0] < rect.right)
                || (point[0] < rect.left && point[0] > rect.right));
        boolean isInYRect = ((point[1] > rect.top && point[1] < rect.bottom)
                || (point[1] < rect.top && point[1] > rect.bottom));

        return isInXRect && isInYRect;
    }

    /**
     * 点是否在边框区域内
     *
     * @param point
     */
    public boolean isInEdgeRect(Point point) {

        return isInRect(edgeRect(), point);
    }

    /**
     * 点是否在边框区域内
     *
     * @param point
     */
    public boolean isInEdgeRect(float[] point) {

        return isInRect(edgeRect(), point);
    }

    /**
     * 将区域内的像素映射至图片尺寸
     *
     * @param fromRect 待切割区域
     */
    public Rect convertRectToImage(RectF fromRect) {
        //  图片左/上的padding
        int left = getPaddingStart();
        int top = getPaddingTop();

        // 实际待切割区域
        Rect toRect = new Rect();
        // Crop areas are already in content space, so only the padding offset is removed, with
        // each edge truncated toward zero. Example: (140.7, 60.2, 440.9, 210) with padding 40
        // gives (100, 20, 400, 170).
        toRect.left = (int) (fromRect.left - left);
        toRect.top = (int) (fromRect.top - top);
        toRect.right = (int) (fromRect.right - left);
        toRect.bottom = (int) (fromRect.bottom - top);

        return toRect;
    }

    /**
     * 根据触摸位置返回当前的裁剪框移动模式
     *
     * @param point
     */
    public int getOverlayViewPanningModeByPoint(float[] point) {

        // Corners are tested before edges, so where a corner square and an edge strip overlap the
        // corner wins. Inside the area means move; anywhere else gives None.
        if (topLeftCorner().contains(point[0], point[1])) {
            return MOVEMode.OverlayViewPanningModeLeft | MOVEMode.OverlayViewPanningModeTop;
        }

        if (topRightCorner().contains(point[0], point[1])) {
            return MOVEMode.OverlayViewPanningModeRight | MOVEMode.OverlayViewPanningModeTop;
        }

        if (bottomLeftCorner().contains(point[0], point[1])) {
            return MOVEMode.OverlayViewPanningModeLeft | MOVEMode.OverlayViewPanningModeBottom;
        }
        if (bottomRightCorner().contains(point[0], point[1])) {
            return MOVEMode.OverlayViewPanningModeRight | MOVEMode.OverlayViewPanningModeBottom;
        }


        if (topEdgeRect().contains(point[0], point[1])) {
            return MOVEMode.OverlayViewPanningModeTop;
        }

        if (rightEdgeRect().contains(point[0], point[1])) {
            return MOVEMode.OverlayViewPanningModeRight;
        }

        if (bottomEdgeRect().contains(point[0], point[1])) {
            return MOVEMode.OverlayViewPanningModeBottom;
        }

        if (leftEdgeRect().contains(point[0], point[1])) {
            return MOVEMode.OverlayViewPanningModeLeft;
        }

        // 在区域内移动
        if (isInRect(point[0], point[1])) {
            return MOVEMode.OverlayViewPanningModeMove;
        }


        return MOVEMode.OverlayViewPanningModeNone;
    }


    /**
     * 根据触摸位置返回当前的裁剪框移动模式
     *
     */
    public int getOverlayViewPanningModeByPoint(float x, float y) {

        // Same tests and order as the array overload, with the coordinates passed separately.
        if (topLeftCorner().contains(x, y)) {
            return MOVEMode.OverlayViewPanningModeLeft | MOVEMode.OverlayViewPanningModeTop;
        }

        if (topRightCorner().contains(x, y)) {
            return MOVEMode.OverlayViewPanningModeRight | MOVEMode.OverlayViewPanningModeTop;
        }

        if (bottomLeftCorner().contains(x, y)) {
            return MOVEMode.OverlayViewPanningModeLeft | MOVEMode.OverlayViewPanningModeBottom;
        }
        if (bottomRightCorner().contains(x, y)) {
            return MOVEMode.OverlayViewPanningModeRight | MOVEMode.OverlayViewPanningModeBottom;
        }


        if (topEdgeRect().contains(x, y)) {
            return MOVEMode.OverlayViewPanningModeTop;
        }

        if (rightEdgeRect().contains(x, y)) {
            return MOVEMode.OverlayViewPanningModeRight;
        }

        if (bottomEdgeRect().contains(x, y)) {
            return MOVEMode.OverlayViewPanningModeBottom;
        }

        if (leftEdgeRect().contains(x, y)) {
            return MOVEMode.OverlayViewPanningModeLeft;
        }

        // 在区域内移动
        if (isInRect(x, y)) {
            return MOVEMode.OverlayViewPanningModeMove;
        }


        return MOVEMode.OverlayViewPanningModeNone;
    }


    /**
     * 是否需要恢复-X
     *
     * @param rect 裁剪区域
     */
    public boolean shouldRevertX(RectF rect) {
        // The Min and Max helpers make this test correct for reversed rectangles, which still
        // exist during creation.
        return CGRectGetMinX(rect) < CGRectGetMinX(imageFrame) ||
                CGRectGetMaxX(rect) > CGRectGetMaxX(imageFrame);
    }

    /**
     * 是否需要恢复-最小X
     *
     * @param rect 裁剪区域
     */
    public boolean shouldRevertMinX(RectF rect) {
        // Reads the px limit that init copied into minSizeF.
        return CGRectGetWidth(rect) < minSizeF.getWidth();
    }

    /**
     * 是否需要恢复-Y
     *
     * @param rect 裁剪区域
     */
    public boolean shouldRevertY(RectF rect) {
        return CGRectGetMinY(rect) < CGRectGetMinY(imageFrame) ||
                CGRectGetMaxY(rect) > CGRectGetMaxY(imageFrame);
    }

    /**
     * 是否需要恢复-最小Y
     *
     * @param rect 裁剪区域
     */
    public boolean shouldRevertMinY(RectF rect) {
        return CGRectGetHeight(rect) < minSizeF.getHeight();
    }

    /**
     * 裁剪区域最小X
     *
     * @param rect 裁剪区域
     */
    public float CGRectGetMinX(RectF rect) {
        // These helpers return the normalised edge whichever way round left/right or top/bottom
        // are stored.
        return Math.min(rect.left, rect.right);
    }

    /**
     * 裁剪区域最小Y
     *
     * @param rect 裁剪区域
     */
    public float CGRectGetMinY(RectF rect) {
        return Math.min(rect.top, rect.bottom);
    }

    public float CGRectGetMaxX(RectF rect) {
        return Math.max(rect.left, rect.right);
    }

    public float CGRectGetMaxY(RectF rect) {
        return Math.max(rect.top, rect.bottom);
    }

    /**
     * 裁剪区域宽
     *
     * @param rect 裁剪区域
     */
    public float CGRectGetWidth(RectF rect) {
        return Math.abs(rect.right - rect.left);
    }

    /**
     * 裁剪区域高
     *
     * @param rect 裁剪区域
     */
    public float CGRectGetHeight(RectF rect) {
        return Math.abs(rect.bottom - rect.top);
    }

    /**
     * 视图内容宽
     */
    public float frameWidth() {
        return frame.width();
    }

    /**
     * 视图内容高
     */
    public float frameHeight() {
        return frame.height();
    }

    /**
     * @param matrix 「Matrix」
     * @param index  「index」X or Y
     */
    public float matrixValue(Matrix matrix, int index) {
        // Writes into the shared matrixValues buffer, so the value has to be read before the next
        // call.
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    /**
     * 变形矩阵「Matrix」的 缩放比例
     */
    public float matrixScale(Matrix matrix) {
        // Length of the matrix's first column, which gives the uniform scale even under rotation.
        // Example: a plain scale of 2 gives √(4 + 0) = 2.
        return (float) Math.sqrt(Math.pow(matrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(matrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    /**
     * 实际的高
     */
    public float currentFrameHeight() {
        // Content size in view pixels at the current zoom; the scroll and fling limits compare it
        // with the view size.
        return matrixScale(matrix) * frameHeight();
    }

    public float currentFrameWidth() {
        return matrixScale(matrix) * frameWidth();
    }

    /**
     * 矩阵反转点 Matrix invert
     *
     * @param point
     */
    public float[] invert(float[] point) {
        // A fresh inverse is built on every call. If matrix cannot be inverted, Matrix.invert
        // leaves the new identity matrix untouched and the points come back unchanged.
        float[] invert = new float[point.length];
        Matrix invertMatrix = new Matrix();
        matrix.invert(invertMatrix);
        invertMatrix.mapPoints(invert, point);

        return invert;
    }

    /**
     * 裁剪区域回调
     */
    public interface OnMultipleCropListener {

        /**
         * 裁剪区创建成功
         */
        void onCropAreaCreated();

        /**
         * 已选择裁剪区域
         *
         * @param cropArea 裁剪区域
         */
        void onCropAreaSelected(RectF cropArea);

        /**
         * 未选择任何裁剪区域
         */
        void onCropAreaUnselected();

        /**
         * 已选择裁剪区域-点击
         *
         * @param cropArea 裁剪区域
         */
        void onCropAreaClick(RectF cropArea);

        /**
         * 已选择裁剪区域-双击
         *
         * @param cropArea 裁剪区域
         */
        void onCropAreaDoubleClick(RectF cropArea);

        /**
         * 新增区域选择状态切换
         *
         * @param switchState 选择状态开关
         */
        void onCropAreaSwitchState(Boolean switchState);

    }

    /**
     * Mutable width and height pair, separate from the platform's immutable android.util.SizeF.
     */
    public static class SizeF {

        private float width = 0;

        private float height = 0;

        public SizeF() {

        }

        public SizeF(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        /**
         * An int argument picks this overload, with the same result as the float one.
         */
        public void setHeight(int height) {
            this.height = height;
        }

        public void set(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public static SizeF sizeMake(float width, float height) {
            return new SizeF(width, height);
        }

    }

    /**
     * Callbacks are delivered on the main thread. In the shown code, error code 0 means there were
     * no crop areas.
     */
    public interface OnCropImageListener {

        void onCropImageStart();

        void onCropImageError(int error);

        void onCropImageSucceed(MultiRowImage rows);

    }

}
