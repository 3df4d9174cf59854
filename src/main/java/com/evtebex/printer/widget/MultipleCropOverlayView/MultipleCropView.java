/*
 * Shows a bitmap under a shared transform matrix and lets the user draw, select, resize and move
 * several rectangular crop areas on it, while the content can also be scrolled, flung or
 * pinch-zoomed. Touch input runs as a small state machine in currentMode: onTouchDown picks a
 * mode, handleCurrentMode applies each ACTION_MOVE for that mode, and onTouchUp recognises taps,
 * starts flings and finishes new areas. Crop areas are kept in cropAreas in the untransformed
 * space reached by inverting matrix, and the area being edited is aliased in clearRect only while
 * a gesture lasts. dispatchDraw repaints the image, a dimming mask with holes for each area,
 * corner handles, guide lines and labels. cropImage later cuts every area out of the bitmap and
 * reports the result to listeners through the main-thread handler.
 */
package com.evtebex.printer.widget.MultipleCropOverlayView;

import static com.evtebex.printer.widget.MultipleCropOverlayView.MultipleCropView.ActionMode.*;
import static com.evtebex.printer.widget.MultipleCropOverlayView.MultipleCropView.MOVEMode.*;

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
import android.os.Handler;
import android.os.Looper;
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

import androidx.annotation.IntDef;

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

/**
 * Draws the image and every overlay itself in dispatchDraw after its children, and pans with
 * scrollBy/scrollTo, so the frame computed in onMeasure may exceed the view and be scrolled.
 * Listener callbacks go through runOnUiThread, so they reach listeners on the main thread even
 * when cropImage is called from another thread.
 */
public class MultipleCropView extends FrameLayout {

    protected static final String TAG = "MultipleCropView";

    /**
     * Window in milliseconds: a second tap on the already selected area counts as a double click
     * only if it comes less than this long after the last counted single tap.
     */
    protected static final int DEFAULT_MIN_CLICK_DELAY_TIME = 300;

    /**
     * Values for directionSlip: 0 locks scrolling and flinging to the Y axis, 1 locks it to the X
     * axis, and any other value, including 4, falls to the default branches that move both axes.
     */
    public static final int verticalDirectionSlip = 0;

    public static final int horizontalDirectionSlip = 1;

    public static final int anyDirectionSlip = 4;

    protected static final List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Time in ms of the last tap counted as a single click; 0 until the first one, so the first
     * tap is never a double click.
     */
    protected long lastClickTime = 0;
    protected int minClickDelayTime = DEFAULT_MIN_CLICK_DELAY_TIME;

    protected CropImage cropImage = new CropImage();
    protected int directionSlip = anyDirectionSlip;//初始化为拖拽，方便点击后直接移动

    protected Scroller mScroller;
    protected VelocityTracker mVelocityTracker;
    /**
     * Quintic ease-out for the fling Scroller: f(t) = (t - 1)^5 + 1, so f(0) = 0, f(1) = 1 and
     * f(0.5) = 0.96875, giving a fast start and a long slow tail.
     */
    protected static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    };


    /**
     * When true, the next ACTION_DOWN inside imageFrame starts a new crop area; onTouchUp clears
     * it again once that area is finished.
     */
    protected volatile boolean createCropAreaSwitch = false;
    /**
     * Set on the creating ACTION_DOWN and consumed by the first ACTION_MOVE, which is where the
     * new RectF is actually allocated, so a tap with no movement adds no area to the list.
     */
    protected volatile boolean needAddCropArea = false;
    /**
     * True from the first creating move until touch up; ACTION_POINTER_DOWN checks it so a second
     * finger cannot turn an area being drawn into a zoom.
     */
    protected volatile boolean addedCropArea = false;
    protected int currentMode = NONE;
    /**
     * Scratch buffer reused by matrixValue for every read of a matrix, so callers get one value
     * per call without allocating.
     */
    protected final float[] matrixValues = new float[9];
    protected final float[] unRotatedWrapperCorner = new float[8];
    protected final float[] unRotatedPoint = new float[2];
    protected final float[] boundPoints = new float[8];
    protected final float[] mappedBounds = new float[8];
    protected final RectF trappedRect = new RectF();
    /**
     * Transform from the untransformed crop/image space to scrolled content; dispatchDraw
     * concatenates it and invert maps touches back. Only the zoom branch writes it, by postScale
     * about the origin, so it stays a pure scale with zero translation.
     */
    protected final Matrix matrix = new Matrix();
    /**
     * Measured content size set in onMeasure; used as the mask layer bounds and, scaled by matrix,
     * as the scroll and fling limit through currentFrameWidth/currentFrameHeight.
     */
    protected final RectF frame = new RectF();

    protected Rect bound = new Rect();
    /**
     * Image bounds offset by the padding, in untransformed space; new areas must start inside it,
     * and both creating and resizing reject any step that would leave it.
     */
    protected final RectF imageFrame = new RectF();
    protected Rect imageBound = new Rect();

    /**
     * Finger spacing when the second finger went down; each zoom move divides the current spacing
     * by it, so 200px growing to 300px gives a scale of 1.5.
     */
    protected float oldDistance = 0f;
    protected float oldRotation = 0f;
    /**
     * Last spec sizes seen by onMeasure, used to skip recomputing the frames when the size has not
     * changed.
     */
    protected float oldWidth;
    protected float oldHeight;

    /**
     * Position of the first finger at ACTION_DOWN in view coordinates, used by onTouchUp to decide
     * whether the gesture was a tap.
     */
    protected float rawDownX;
    protected float rawDownY;
    /**
     * Previous finger position in view coordinates; each SCROLL move scrolls by the difference
     * from it and then overwrites it.
     */
    protected float lastRawDownX;
    protected float lastRawDownY;
    /**
     * Down position plus the current scroll offset, that is in scrolled content coordinates; it
     * anchors a new area and is mapped through invert for hit testing.
     */
    protected float relativeDownX;
    protected float relativeDownY;
    /**
     * Previous finger position in content coordinates, used for per-move deltas while moving or
     * creating an area.
     */
    protected float lastRelativeDownX;
    protected float lastRelativeDownY;
    /**
     * Single shared object returned by calculateMidPoint, so each call overwrites the value held
     * by earlier callers.
     */
    protected PointF midPoint = new PointF();
    /**
     * Copy of matrix taken at the first finger down; zoom scales from this snapshot instead of
     * compounding on every move.
     */
    protected final Matrix downMatrix = new Matrix();
    protected final float[] downMatrixValue = new float[9];
    /**
     * Candidate zoom matrix, copied into matrix only when its scale falls within the allowed
     * range.
     */
    protected final Matrix moveMatrix = new Matrix();
    protected final float[] moveMatrixValue = new float[9];

    /**
     * Colour and paints used only by onDrawRuleLine for tick marks and their numbers.
     */
    private int dividingRuleColor = Color.BLACK;
    private final Paint dividingRuleNumPaint = new Paint();
    private final Paint dividingRulePaint = new Paint();

    //user adjustable view
    public float controlSize = 15;
    /**
     * Smallest allowed width and height of an area, converted from dp in init and copied into
     * minSizeF, which the resize checks read.
     */
    public float minSizeWith = 30;
    public float minSizeHeight = 30;
    /**
     * Zoom bounds: a new scale is accepted only when strictly between them, so exactly 0.5 or 1.5
     * is rejected with these defaults.
     */
    protected float minScale = .5f;
    protected float maxScale = 1.5f;
    ;

    /**
     * Zero-sized rectangle returned by the corner and edge helpers when nothing is being edited,
     * so every contains() test against it fails.
     */
    protected final RectF emptyRect = new RectF();
    /**
     * List order is draw order and gives the "# n" label numbers; findCropRectByPoint returns the
     * first hit, so earlier areas win where their hit zones overlap.
     */
    protected final List<RectF> cropAreas = new ArrayList<>();
    protected Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Path backgroundPath = new Path();
    protected final RectF backgroundRect = new RectF();

    /**
     * SRC_OUT keeps the source only where the destination is transparent and drops the
     * destination, so drawing an area with it over the dimmed layer replaces that patch with
     * almost fully transparent pixels.
     */
    protected Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Path porterDuffXPath = new Path();
    protected final Xfermode porterDuffX = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    protected Paint guideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outline widths for the selected and the other areas, and the wider stroke used for the
     * corner marks; all converted from dp in init.
     */
    protected float selectGuideStrokeWidth = 1f;
    protected float unselectGuideStrokeWidth = 1f;
    /**
     * Default highlight colour; init replaces it with the theme's app_normal_color before the
     * first draw.
     */
    protected int selectGuideStrokeColor = Color.parseColor("#2EA7E0");
    protected int unselectGuideStrokeColor = Color.WHITE;
    protected float guideCornerStrokeWidth = 4f;

    protected Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Label settings: textTopDistance puts the first label line below the area's top, textOffset
     * is the gap left of the area, and textSize also serves as the line spacing.
     */
    public float textSize = 12f;
    public int textColor = Color.RED;
    public float textStrokeWidth = 1f;
    public float textTopDistance = 15f;
    public float textOffset = 3f;
    /**
     * Built with the raw default of 30 during field initialisation, before init converts dp to px,
     * so init sets it again from the converted values.
     */
    protected SizeF minSizeF = new SizeF(minSizeWith, minSizeHeight);

    /**
     * Every constructor routes through init, so defaults are converted and attributes read the
     * same way whichever one the inflater uses.
     */
    public MultipleCropView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MultipleCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MultipleCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Events about areas and the creation switch; every callback is delivered through
     * runOnUiThread, and rect arguments are the live list entries rather than copies.
     */
    public interface OnMultipleCropListener {
        void onCropAreaCreated();

        void onCropAreaDeleted();

        void onCropAreaSelected(RectF area);

        void onCropAreaUnselected();

        void onCropAreaClick(RectF area);

        void onCropAreaDoubleClick(RectF area);

        void onCropAreaSwitchState(Boolean state);
    }

    /**
     * Registration ignores a listener that is already present, so each listener is called once per
     * event.
     */
    private final List<OnMultipleCropListener> onMultipleCropListeners = new ArrayList<>();

    public void registerMultipleCropListener(OnMultipleCropListener onMultipleCropListener) {
        if (!onMultipleCropListeners.contains(onMultipleCropListener)) {
            onMultipleCropListeners.add(onMultipleCropListener);
        }
    }

    public void unregisterMultipleCropListener(OnMultipleCropListener onMultipleCropListener) {
        onMultipleCropListeners.remove(onMultipleCropListener);
    }

    /**
     * Runs the callback inline for each listener when already on the main thread, otherwise posts
     * one runnable per listener to the main looper, which run after this method returns.
     */
    public void notifyCropAreaCreated() {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onMultipleCropListener.onCropAreaCreated();
                }
            });
        }
    }

    public void notifyCropAreaDeleted() {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onMultipleCropListener.onCropAreaDeleted();
                }
            });
        }
    }

    /**
     * The listener receives the RectF stored in cropAreas itself, so later resizing shows up in
     * the object it holds.
     */
    public void notifyCropAreaSelected(RectF cropArea) {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onMultipleCropListener.onCropAreaSelected(cropArea);
                }
            });
        }
    }

    public void notifyCropAreaUnselected() {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onMultipleCropListener.onCropAreaUnselected();
                }
            });
        }
    }

    public void notifyCropAreaClick(RectF cropArea) {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onMultipleCropListener.onCropAreaClick(cropArea);
                }
            });
        }
    }

    public void notifyCropAreaDoubleClick(RectF cropArea) {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onMultipleCropListener.onCropAreaDoubleClick(cropArea);
                }
            });
        }
    }

    public void notifyCropAreaSwitchState(Boolean state) {
        for (OnMultipleCropListener onMultipleCropListener : onMultipleCropListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onMultipleCropListener.onCropAreaSwitchState(state);
                }
            });
        }
    }

    /**
     * Inline on the main thread so the UI sees the event before the caller continues; from any
     * other thread the runnable is posted to mHandler and runs later.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isAndroidMainThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Values for currentMode. CLICK is set only inside onTouchUp once a tap is recognised and is
     * reset to NONE before that method returns.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ActionMode.NONE, ActionMode.CLICK, ActionMode.CREATE_CROP_AREA, ActionMode.RESIZE_MOVE_CROP_AREA, ActionMode.ZOOM_WITH_TWO_FINGER, ActionMode.SCROLL})
    protected @interface ActionMode {
        public static final int NONE = 0;
        public static final int CLICK = 1;
        public static final int CREATE_CROP_AREA = 4;//双指的时候区分是移动还是创建裁剪区域
        public static final int RESIZE_MOVE_CROP_AREA = 5;
        public static final int ZOOM_WITH_TWO_FINGER = 6;
        public static final int SCROLL = 7;
    }

    /**
     * Bit flags naming which edges of clearRect follow the finger: a corner combines two, such as
     * Top|Left = 0x4|0x1 = 0x5, while Move (0x10) is compared by equality, not by bit test.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MOVEMode.OverlayViewPanningModeNone, MOVEMode.OverlayViewPanningModeLeft, MOVEMode.OverlayViewPanningModeRight, MOVEMode.OverlayViewPanningModeTop, MOVEMode.OverlayViewPanningModeBottom, MOVEMode.OverlayViewPanningModeMove})
    protected @interface MOVEMode {
        public static final int OverlayViewPanningModeNone = 0;
        public static final int OverlayViewPanningModeLeft = 0x1;
        public static final int OverlayViewPanningModeRight = 0x2;
        public static final int OverlayViewPanningModeTop = 0x4;
        public static final int OverlayViewPanningModeBottom = 0x8;
        public static final int OverlayViewPanningModeMove = 0x10;

    }


    /**
     * Largest travel in px between down and up on each axis for the gesture to count as a tap.
     */
    private int touchSlop;

    /**
     * Converts the dp and sp defaults to pixels first and only then reads XML attributes, so the
     * fallbacks passed to getDimension are already pixel values; paints are configured last from
     * the final values.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedValue typedValue = new TypedValue();
        // Uses the resolved resource id, so app_normal_color must reference a colour resource; a
        // literal colour leaves resourceId at 0 and getColor would throw NotFoundException.
        context.getTheme().resolveAttribute(R.attr.app_normal_color, typedValue, true);
        selectGuideStrokeColor = context.getResources().getColor(typedValue.resourceId);
        mScroller = new Scroller(context, sInterpolator);
        mVelocityTracker = VelocityTracker.obtain();
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // With a density of 2.0 the default controlSize of 15dp becomes 30px, and the 30dp minimum
        // sizes become 60px.
        controlSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controlSize, displayMetrics);
        minSizeWith = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minSizeWith, displayMetrics);
        minSizeHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minSizeHeight, displayMetrics);
        selectGuideStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, selectGuideStrokeWidth, displayMetrics);
        unselectGuideStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unselectGuideStrokeWidth, displayMetrics);
        guideCornerStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, guideCornerStrokeWidth, displayMetrics);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics);
        textTopDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textTopDistance, displayMetrics);
        textOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textOffset, displayMetrics);
        textStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textStrokeWidth, displayMetrics);
        if (attrs != null) {
            // Reads attributes declared for MultipleCropView with defStyle as the default style
            // attribute; the TypedArray has to be recycled once the values are copied out.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleCropView, defStyle, 0);
            controlSize = a.getDimension(R.styleable.MultipleCropView_controlSize, controlSize);
            minSizeWith = a.getDimension(R.styleable.MultipleCropView_minSizeWith, minSizeWith);
            minSizeHeight = a.getDimension(R.styleable.MultipleCropView_minSizeHeight, minSizeHeight);
            minScale = a.getFloat(R.styleable.MultipleCropView_minScale, minScale);
            maxScale = a.getFloat(R.styleable.MultipleCropView_maxScale, maxScale);
            selectGuideStrokeWidth = a.getDimension(R.styleable.MultipleCropView_selectGuideStrokeWidth, selectGuideStrokeWidth);
            unselectGuideStrokeWidth = a.getDimension(R.styleable.MultipleCropView_unselectGuideStrokeWidth, unselectGuideStrokeWidth);
            guideCornerStrokeWidth = a.getDimension(R.styleable.MultipleCropView_guideCornerStrokeWidth, guideCornerStrokeWidth);
            textSize = a.getDimension(R.styleable.MultipleCropView_textSize, textSize);
            textColor = a.getColor(R.styleable.MultipleCropView_textColor, textColor);
            textTopDistance = a.getDimension(R.styleable.MultipleCropView_textTopDistance, textTopDistance);
            textOffset = a.getDimension(R.styleable.MultipleCropView_textOffset, textOffset);
            textStrokeWidth = a.getDimension(R.styleable.MultipleCropView_textStrokeWidth, textStrokeWidth);
            a.recycle();
        }
        // Refreshes the minimum size with the converted and overridden values that
        // shouldRevertMinX/shouldRevertMinY compare against.
        minSizeF.set(minSizeWith, minSizeHeight);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(textStrokeWidth);
        dividingRuleNumPaint.setStyle(Paint.Style.FILL);
        dividingRuleNumPaint.setAntiAlias(true);
        dividingRuleNumPaint.setColor(getResources().getColor(R.color.grey500));
        dividingRuleNumPaint.setStrokeWidth(3f);
        dividingRuleNumPaint.setTextSize(DensityUtils.sp2px(getContext(), 12f));
        dividingRulePaint.setStyle(Paint.Style.FILL);
        dividingRulePaint.setAntiAlias(true);
        dividingRuleColor = getResources().getColor(R.color.grey500);
        dividingRulePaint.setColor(dividingRuleColor);
        dividingRulePaint.setStrokeWidth(1f);
    }

    /**
     * Shifts the drawable's own matrix by the padding so the bitmap lands where imageFrame expects
     * it; imageFrame itself is rebuilt only by onMeasure, and only when the spec size changes.
     */
    public void setImage(Bitmap bitmap) {
        cropImage.setBitmapDrawable(new BitmapDrawable(getResources(), bitmap));
        cropImage.getMatrix().postTranslate(getPaddingStart(), getPaddingTop());
        invalidate();
    }

    /**
     * 按下模式
     */
    public void openCreateCropAreaMode() {
        createCropAreaSwitch = true;
        notifyCropAreaSwitchState(createCropAreaSwitch);
    }

    /**
     * 释放按钮
     */
    public void closeCreateCropAreaMode() {
        createCropAreaSwitch = false;
        notifyCropAreaSwitchState(createCropAreaSwitch);
    }

    /**
     * 删除选中行
     *
     * @return True if the selected crop area is successfully removed.
     */
    public boolean removeCurrentActivityCropArea() {
        if (activityCropArea == null) {
            return false;
        }
        cropAreas.remove(activityCropArea);
        notifyCropAreaDeleted();
        invalidate();
        return true;
    }

    /**
     * 取消选中
     *
     * @return True if the current activity crop area is successfully unselected.
     */
    public boolean unselectCurrentActivityCropArea() {
        if (activityCropArea == null) {
            return false;
        }
        activityCropArea = null;
        invalidate();
        return true;
    }

    /**
     * 是否没有裁剪区域
     *
     * @return True if the cropAreas list is empty, False otherwise.
     */
    public boolean isEmptyCropAreas() {
        return cropAreas.isEmpty();
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it or to its rects are drawn
     * and cropped.
     */
    public List<RectF> areas() {
        return cropAreas;
    }

    /**
     * 当前规则的长度
     *
     * @return The size of the "areas" list.
     */
    public int areasSize() {
        return cropAreas.size();
    }


    /**
     * 裁图
     *
     * @param onCropImageListener
     */
    public void cropImage(OnCropImageListener onCropImageListener) {
        if (cropAreas.isEmpty()) {
            if (onCropImageListener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCropImageListener.onCropImageError(0);
                    }
                });
            }
            return;
        }
        if (onCropImageListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCropImageListener.onCropImageStart();
                }
            });
        }
        // The whole bitmap is written to the cache first, and its path is passed to MultiRowImage
        // alongside the per-area files.
        String bitmapPath = StoreUtils.saveImageToCache(getContext(), cropImage.getBitmap());
        //剪图
        ArrayList<RowImage> rowImages = new ArrayList<>();
        for (int i = 0; i < cropAreas.size(); i++) {
            // Areas are stored in untransformed space, so only the padding offset is removed here
            // and the current zoom has no effect on the cropped pixels.
            Rect cropRect = convertRectToImage(cropAreas.get(i));
            Bitmap rowBitmap = OpenCVUtils.crop(cropImage.getBitmap(), cropRect);
            // Each crop goes through OpenCVUtils.resizeBitmapToHeight552 before being cached; the
            // RowImage list keeps cropAreas order.
            Bitmap resizeBitmap = OpenCVUtils.resizeBitmapToHeight552(rowBitmap);
            String resizeBitmapPath = StoreUtils.saveImageToCache(getContext(), resizeBitmap);
            //修改尺寸，方便传输
            rowImages.add(new RowImage(resizeBitmapPath));
        }

        MultiRowImage multiRowImage = new MultiRowImage(rowImages, bitmapPath);
        if (onCropImageListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCropImageListener.onCropImageSucceed(multiRowImage);
                }
            });
        }
    }


    public interface OnCropImageListener {
        void onCropImageStart();

        void onCropImageSucceed(MultiRowImage multiRowImage);

        void onCropImageError(int code);
    }

    /**
     * Blocks the calling thread; an interruption is swallowed after printing its stack trace.
     */
    protected void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so posted listener callbacks and the delayed click run on the UI
     * thread whatever thread posts them.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted after a single tap on the selected area and removed by any later tap that arrives
     * first, so a fast series of taps ends in at most one performClick.
     */
    private final Runnable onClickRunnable = new Runnable() {
        @Override
        public void run() {
            performClick();//延时处理点击，避免双击影响
        }
    };


    /**
     * The content frame is the larger of image-plus-padding and the spec size; with an 800x600
     * image, 20px padding on every side and a 720x1280 spec, frame becomes 840x1280 and imageFrame
     * (20,20,820,620), wider than the view, so it can be scrolled.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Spec sizes are compared against the stored floats; both start at 0, so the first real
        // measure always recomputes.
        if (widthSize == oldWidth && heightSize == oldHeight) {
            return;
        }
        if (widthSize != oldWidth || heightSize != oldHeight) {
            RBQLog.i(" *** 宽或高发生变化 *** ");
            oldWidth = widthSize;
            oldHeight = heightSize;
        }
        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int boxWidth = cropImage.getWidth();
        int boxHeight = cropImage.getHeight();

        int width = Math.max(boxWidth + paddingStart + paddingEnd, widthSize);
        int height = Math.max(boxHeight + paddingTop + paddingBottom, heightSize);

        frame.set(0, 0, width, height);
        backgroundRect.set(0, 0, width, height);
        backgroundPath.addRect(backgroundRect, Path.Direction.CW);
        imageFrame.set(paddingStart, paddingTop, boxWidth + paddingStart, boxHeight + paddingTop);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Always returns true so this view receives the whole gesture; every event is added to the
     * velocity tracker, which onTouchUp reads for flings.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {//只取low八位，public static final int ACTION_DOWN =0;
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger while a new area is being drawn is consumed without any effect,
                // so drawing cannot turn into zooming.
                if (addedCropArea) {
                    return true;
                }
                RBQLog.i("缩放");
                // Zoom starts from whatever mode was active; downMatrix was captured at the first
                // finger down, so scaling is relative to the matrix at that moment.
                currentMode = ZOOM_WITH_TWO_FINGER;
                //获得按下第二个点的时候的距离和角度值。保存下来。
                oldDistance = calculateDistance(event);
                oldRotation = calculateRotation(event);
                midPoint = calculateMidPoint(event);
                break;
            case MotionEvent.ACTION_POINTER_UP://当不是主要手指抬起时，调用该方法
                Log.i("RBQLog", "[ StickerView ( onTouchEvent ) ]:ACTION_POINTER_UP ");
                //处理多点触控，在抬起一只手指的时候，判断一下当前是否是多点触控。
                if (currentMode == ZOOM_WITH_TWO_FINGER)
                    currentMode = NONE;//设置为无
                break;
            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;//可能是移动或缩放或旋转
            case MotionEvent.ACTION_UP://当主要手指抬起时调用该方法
                onTouchUp(event);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Snapshots the matrix, stops any fling, records the down point in view and content
     * coordinates, then picks the mode: CREATE_CROP_AREA when armed and inside imageFrame,
     * RESIZE_MOVE_CROP_AREA when touching the already selected area, otherwise SCROLL.
     */
    private void onTouchDown(MotionEvent e) {
        downMatrix.set(matrix);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            int sx = getScrollX();
            int sy = getScrollY();
            //按下的第一个点的坐标。
            rawDownX = e.getX();
            rawDownY = e.getY();
            lastRawDownX = rawDownX;
            lastRawDownY = rawDownY;
            relativeDownX = rawDownX + sx;
            relativeDownY = rawDownY + sy;
            lastRelativeDownX = relativeDownX;
            lastRelativeDownY = relativeDownY;
            // Maps the scrolled touch point into the space of imageFrame and cropAreas; at scale 2
            // with scroll (0,100), a touch at (300,50) becomes content (300,150) and then
            // (150,75).
            float[] relativeDownPoint = invert(new float[]{relativeDownX, relativeDownY});
            if (createCropAreaSwitch && imageFrame.contains(relativeDownPoint[0], relativeDownPoint[1])) {
                currentMode = CREATE_CROP_AREA;
                needAddCropArea = true;
                addedCropArea = false;
                //初始化到0
                overlayViewPanningMode = OverlayViewPanningModeNone;
            } else {
                //查找触碰到的
                RectF cropRect = findCropRectByPoint(relativeDownPoint[0], relativeDownPoint[1]);
                // An unselected area cannot be dragged: touching it scrolls, and the first tap on
                // it (handled in onTouchUp) only selects it.
                if (cropRect == null || activityCropArea == null || cropRect != activityCropArea) {
                    currentMode = SCROLL;
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    return;
                }
                currentMode = RESIZE_MOVE_CROP_AREA;
                // clearRect aliases the list entry, so every move edits the stored area directly
                // and the corner and edge helpers work on it.
                clearRect = cropRect;
                // Chooses which edges follow the finger from where the down point falls on the
                // selected area's handles.
                overlayViewPanningMode = getOverlayViewPanningModeByPoint(relativeDownPoint[0], relativeDownPoint[1]);
            }
        }
    }

    /**
     * Applies one ACTION_MOVE for the mode chosen on down; NONE and CLICK ignore moves.
     */
    private void handleCurrentMode(MotionEvent event) {
        switch (currentMode) {
            case NONE:
                break;
            case CLICK:
                break;
            case ZOOM_WITH_TWO_FINGER:
                // Example: at a down scale of 1.0, fingers going from 200px to 260px apart give
                // 1.3, which is accepted; 320px would give 1.6, not below maxScale, so matrix
                // keeps its last accepted value. postScale is about the origin, not midPoint.
                float currentScale = matrixScale(matrix);
                float scale = calculateDistance(event) / oldDistance;
                RBQLog.i("currentScale:" + currentScale + "; scale:" + scale);

                moveMatrix.set(downMatrix);
                moveMatrix.postScale(scale, scale);
                float newScale = matrixScale(moveMatrix);
                if (newScale > minScale && newScale < maxScale) {
                    matrix.set(moveMatrix);
                }
                break;
            case RESIZE_MOVE_CROP_AREA://裁剪框和按钮拉动，单个框
                oldClearRect.set(clearRect);
                newClearRect.set(clearRect);
                float sx = getScrollX();
                float sy = getScrollY();
                float relativeNowX = event.getX() + sx;
                float relativeNowY = event.getY() + sy;
                // Deltas since the previous move in content coordinates; they drive the whole-area
                // move, while edge drags use the absolute finger position.
                float moveX = relativeNowX - lastRelativeDownX;
                float moveY = relativeNowY - lastRelativeDownY;
                float[] relativeNowPoint = invert(new float[]{relativeNowX, relativeNowY});
                // Mapping the delta through the inverse works because matrix is a pure scale with
                // no translation, so it just divides: at scale 2 a 10px drag moves the area 5
                // units.
                float[] relativeMovePoint = invert(new float[]{moveX, moveY});
                if ((overlayViewPanningMode & OverlayViewPanningModeLeft) != OverlayViewPanningModeNone) {
                    newClearRect.left = relativeNowPoint[0];
                }
                if ((overlayViewPanningMode & OverlayViewPanningModeRight) != OverlayViewPanningModeNone) {

                    newClearRect.right = relativeNowPoint[0];
                }
                if ((overlayViewPanningMode & OverlayViewPanningModeTop) != OverlayViewPanningModeNone) {
                    newClearRect.top = relativeNowPoint[1];
                }
                if ((overlayViewPanningMode & OverlayViewPanningModeBottom) != OverlayViewPanningModeNone) {

                    newClearRect.bottom = relativeNowPoint[1];
                }
                if (overlayViewPanningMode == OverlayViewPanningModeMove) {
                    newClearRect.left += relativeMovePoint[0];
                    newClearRect.top += relativeMovePoint[1];
                    newClearRect.right += relativeMovePoint[0];
                    newClearRect.bottom += relativeMovePoint[1];

                }
                //未选中任何的时候,创建临时的裁剪框时,直接移动到坐标
                if (overlayViewPanningMode == OverlayViewPanningModeNone) {
                    newClearRect.right = relativeNowPoint[0];
                    newClearRect.bottom = relativeNowPoint[1];
                }
                // Each axis is checked on its own: if the candidate leaves imageFrame or gets
                // smaller than minSizeF, that axis keeps its old edges. With a 60px minimum,
                // dragging the right edge to a width of 50 leaves left and right unchanged while
                // the vertical change can still apply.
                if (shouldRevertX(newClearRect) || shouldRevertMinX(newClearRect)) {
                    newClearRect.left = oldClearRect.left;
                    newClearRect.right = oldClearRect.right;
                }
                if (shouldRevertY(newClearRect) || shouldRevertMinY(newClearRect)) {
                    newClearRect.top = oldClearRect.top;
                    newClearRect.bottom = oldClearRect.bottom;
                }
                // Writes the result into the list entry and advances the delta origin to the
                // current finger position.
                clearRect.set(newClearRect);
                oldClearRect.set(newClearRect);
                lastRelativeDownX = relativeNowX;
                lastRelativeDownY = relativeNowY;
                break;
            case CREATE_CROP_AREA:
                if (needAddCropArea) {
                    // The first move allocates the new area, appends it to cropAreas and makes it
                    // the selected area without a selection callback.
                    clearRect = new RectF();
                    activityCropArea = clearRect;
                    cropAreas.add(clearRect);
                    // Uses the down position, not the current one, so the corner opposite the
                    // finger stays where the finger first touched; the area starts 1x1 there.
                    float[] imagePoints = invert(new float[]{relativeDownX, relativeDownY});
                    clearRect.left = imagePoints[0];
                    clearRect.top = imagePoints[1];
                    clearRect.right = imagePoints[0] + 1;
                    clearRect.bottom = imagePoints[1] + 1;
                    needAddCropArea = false;
                    addedCropArea = true;
                }
                // overlayViewPanningMode was reset on down, so only the None branch below takes
                // effect: right and bottom track the finger and the area may be inverted until
                // onTouchUp sorts it.
                oldClearRect.set(clearRect);
                newClearRect.set(clearRect);
                float scrollX = getScrollX();
                float scrollY = getScrollY();
                float relativeX = event.getX() + scrollX;
                float relativeY = event.getY() + scrollY;
                float relativeMoveX = relativeX - lastRelativeDownX;
                float relativeMoveY = relativeY - lastRelativeDownY;
                float[] imagePoint = invert(new float[]{relativeX, relativeY});
                float[] moveImagePoint = invert(new float[]{relativeMoveX, relativeMoveY});
                if ((overlayViewPanningMode & OverlayViewPanningModeLeft) != OverlayViewPanningModeNone) {
                    newClearRect.left = imagePoint[0];
                }
                if ((overlayViewPanningMode & OverlayViewPanningModeRight) != OverlayViewPanningModeNone) {
                    newClearRect.right = imagePoint[0];
                }
                if ((overlayViewPanningMode & OverlayViewPanningModeTop) != OverlayViewPanningModeNone) {
                    newClearRect.top = imagePoint[1];
                }
                if ((overlayViewPanningMode & OverlayViewPanningModeBottom) != OverlayViewPanningModeNone) {
                    newClearRect.bottom = imagePoint[1];
                }
                if (overlayViewPanningMode == OverlayViewPanningModeMove) {
                    newClearRect.left += moveImagePoint[0];
                    newClearRect.top += moveImagePoint[1];
                    newClearRect.right += moveImagePoint[0];
                    newClearRect.bottom += moveImagePoint[1];
                }

                if (overlayViewPanningMode == OverlayViewPanningModeNone) {
                    newClearRect.right = imagePoint[0];
                    newClearRect.bottom = imagePoint[1];
                }
                // While creating, only the imageFrame bounds are enforced; the minimum size is
                // applied once in onTouchUp.
                if (shouldRevertX(newClearRect)) {
                    newClearRect.left = oldClearRect.left;
                    newClearRect.right = oldClearRect.right;
                }
                if (shouldRevertY(newClearRect)) {
                    newClearRect.top = oldClearRect.top;
                    newClearRect.bottom = oldClearRect.bottom;
                }
                clearRect.set(newClearRect);
                oldClearRect.set(newClearRect);
                lastRelativeDownX = relativeX;
                lastRelativeDownY = relativeY;
                break;
            case SCROLL://移动预览图
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                int sx1 = getScrollX();
                int sy1 = getScrollY();
                float nowX = event.getX();
                float nowY = event.getY();
                // Content scrolls opposite to the finger: moving the finger 10px left gives moveX1
                // = +10 and scrolls right by 10.
                float moveX1 = lastRawDownX - nowX;
                float moveY1 = lastRawDownY - nowY;
                switch (directionSlip) {
                    case verticalDirectionSlip:
                        // The delta is zeroed only when the scroll is already past an edge and
                        // would go further, so the check runs on the position before this step.
                        if (sy1 < 0 && moveY1 < 0) {
                            moveY1 = 0f;
                        } else if (sy1 > currentFrameWidth() - getHeight() && moveY1 > 0) {
                            moveY1 = 0f;
                        }
                        scrollBy(0, (int) moveY1);
                        break;
                    case horizontalDirectionSlip:
                        if (sx1 < 0 && moveX1 < 0) {
                            moveX1 = 0;
                        } else if (sx1 > currentFrameWidth() - getWidth() && moveX1 > 0) {
                            moveX1 = 0f;
                        }
                        scrollBy((int) moveX1, 0);
                        break;
                    default:
                        // Both axes move independently, each with its own edge check against the
                        // scaled frame width or height.
                        if (sx1 < 0 && moveX1 < 0) {
                            moveX1 = 0f;
                        } else if (sx1 > currentFrameWidth() - getWidth() && moveX1 > 0) {
                            moveX1 = 0;
                        }
                        if (sy1 < 0 && moveY1 < 0) {
                            moveY1 = 0f;
                        } else if (sy1 > currentFrameHeight() - getHeight() && moveY1 > 0) {
                            moveY1 = 0f;
                        }
                        scrollBy((int) moveX1, (int) moveY1);
                        break;
                }
                // Kept as floats while scrollBy receives the delta truncated to int.
                lastRawDownX = nowX;
                lastRawDownY = nowY;
                break;
        }
    }


    /**
     * Runs in order: tap detection for NONE, RESIZE_MOVE_CROP_AREA and SCROLL; a fling if the mode
     * is still SCROLL; finishing a new area; then normalising the edited area and resetting the
     * mode.
     */
    private void onTouchUp(MotionEvent e) {
        RBQLog.i("onTouchUp");
        switch (currentMode) {
            case NONE:
            case RESIZE_MOVE_CROP_AREA:
            case SCROLL://在ACTION_DOWN和ACTION_MOVE中都有赋值，最后一次值已经存在
                // Both axes must move strictly less than touchSlop from the down point; a
                // recognised tap switches the mode to CLICK, which also stops the fling below.
                if (Math.abs(e.getX() - rawDownX) < touchSlop && Math.abs(e.getY() - rawDownY) < touchSlop) {
                    //点击
                    currentMode = CLICK;
                    // The hit test uses the down point, not the up point, mapped through invert
                    // like on down.
                    float[] imagePoint = invert(new float[]{relativeDownX, relativeDownY});
                    RectF cropRect = findCropRectByPoint(imagePoint[0], imagePoint[1]);
                    // Tap on empty space clears any selection, tap on another area selects it, and
                    // tap on the selected area is a click or a double click.
                    if (cropRect == null) {
                        if (activityCropArea != null) {
                            activityCropArea = null;
                            notifyCropAreaUnselected();
                        }
                    } else if (activityCropArea == null || cropRect != activityCropArea) {
                        activityCropArea = cropRect;
                        notifyCropAreaSelected(cropRect);
                    } else if (cropRect != null && activityCropArea != null && cropRect == activityCropArea) {
                        // Taps on the selected area at t=0 and t=250ms: the second is a double
                        // click and cancels the pending click. A double click does not update
                        // lastClickTime, so a third tap at 450ms is compared with 0 and counts as
                        // a single click.
                        long clickTime = System.currentTimeMillis();
                        if (clickTime - lastClickTime < minClickDelayTime) {
                            mHandler.removeCallbacks(onClickRunnable);//移除移除runnable单击
                            notifyCropAreaDoubleClick(cropRect);
                        } else {
                            lastClickTime = clickTime;
                            mHandler.removeCallbacks(onClickRunnable);//连续单击的时候最后一个才触发，中间的会被过滤
                            // With the default delay the delayed performClick runs 400ms after the
                            // tap, while onCropAreaClick is sent straight away.
                            mHandler.postDelayed(onClickRunnable, minClickDelayTime + 100);
                            notifyCropAreaClick(cropRect);
                        }
                    }
                }
                break;
        }
        if (currentMode == SCROLL) {
            //计算移动时的速度（要在up的时候计算）
            int sx = getScrollX();
            int sy = getScrollY();
            // Velocity in pixels per second; it is negated for Scroller.fling because the content
            // moves opposite to the finger.
            mVelocityTracker.computeCurrentVelocity(1000);
            int xVelocity = (int) mVelocityTracker.getXVelocity();
            int yVelocity = (int) mVelocityTracker.getYVelocity();
            float x1;
            float y1;
            switch (directionSlip) {
                case verticalDirectionSlip:
                    // An upward finger fling (negative velocity) may scroll down to the scaled
                    // frame height minus the view height; otherwise the upper limit is the current
                    // position. The lower limit is 0 and the upper one is also raised to 0.
                    if (yVelocity < 0) {
                        y1 = currentFrameHeight() - getHeight();
                    } else {
                        y1 = sy;
                    }
                    y1 = y1 < 0 ? 0f : y1;
                    mScroller.forceFinished(true);//强制停止滑行,fling滑行前记得加这个
                    mScroller.fling(sx, sy, 0, -yVelocity, 0, 0
                            , 0, (int) y1);
                    break;
                case horizontalDirectionSlip:
                    // Example: frame 1600px wide at scale 1, view 800px, scroll 200, xVelocity
                    // -1000 gives a fling of +1000 px/s bounded to 0..800; a positive velocity
                    // bounds it to 0..200.
                    if (xVelocity < 0) {
                        x1 = currentFrameWidth() - getWidth();
                    } else {
                        x1 = sx;
                    }
                    x1 = x1 < 0 ? 0f : x1;
                    mScroller.forceFinished(true);
                    mScroller.fling(sx, sy, -xVelocity, 0, 0
                            , (int) x1, 0, 0);
                    break;
                default:
                    if (xVelocity < 0) {
                        x1 = currentFrameWidth() - getWidth();
                    } else {
                        x1 = sx;
                    }
                    x1 = x1 < 0 ? 0f : x1;
                    if (yVelocity < 0) {
                        y1 = currentFrameHeight() - getHeight();
                    } else {
                        y1 = sy;
                    }
                    y1 = y1 < 0 ? 0f : y1;
                    mScroller.forceFinished(true);//强制停止滑行,fling滑行前记得加这个
                    mScroller.fling(sx, sy, -xVelocity, -yVelocity, 0, (int) x1
                            , 0, (int) y1);
                    break;
            }
        }
        // Finishes a new area only while the creation switch is still on; it widens or heightens a
        // too-small area to the minimum, sorts it, disarms creation and notifies listeners.
        if (createCropAreaSwitch && currentMode == CREATE_CROP_AREA) {
            needAddCropArea = false;
            addedCropArea = false;
            if (clearRect != null) {
                // Width below the minimum grows in the dragged direction from left, or is pinned
                // to the imageFrame edge when that would cross it. With a 60px minimum and
                // imageFrame.right 820: left 100, right 110 becomes right 160; left 790 becomes
                // left 760, right 820.
                if (CGRectGetWidth(clearRect) < minSizeWith) {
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
                // Example for an upward drag with a 60px minimum and imageFrame.top 20: top 100,
                // bottom 80 gives height -20, and 100 - 60 = 40 > 20, so bottom becomes 40 before
                // sort swaps the edges.
                if (CGRectGetHeight(clearRect) < minSizeHeight) {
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
                // sort() swaps edges so left <= right and top <= bottom, which the width labels
                // and convertRectToImage rely on; clearing clearRect makes the handle helpers
                // return emptyRect.
                clearRect.sort();
                clearRect = null;
            }
            currentMode = NONE;
            overlayViewPanningMode = OverlayViewPanningModeNone;
            // Creation is one-shot: listeners get the switch state false first, then
            // onCropAreaCreated.
            createCropAreaSwitch = false;
            notifyCropAreaSwitchState(createCropAreaSwitch);
            notifyCropAreaCreated();
            return;
        }
        // Resizing can drag an edge past its opposite one, so the edited area is normalised here
        // too.
        if (clearRect != null) {
            clearRect.sort();
            clearRect = null;
        }
        if (currentMode != CREATE_CROP_AREA) {
            currentMode = NONE;
            overlayViewPanningMode = OverlayViewPanningModeNone;
        }
    }

    /**
     * Called during drawing while a fling runs: computeScrollOffset advances the Scroller, the
     * locked axis is held at 0 in single-direction modes, and postInvalidate keeps frames coming
     * until the Scroller is finished.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
            return;
        }
        int sx = getScrollX();
        int sy = getScrollY();
        int cx = mScroller.getCurrX();
        int cy = mScroller.getCurrY();
        switch (directionSlip) {
            case verticalDirectionSlip:
                if (sy != cy) {
                    scrollTo(0, cy);
                }
                break;
            case horizontalDirectionSlip:
                if (sx != cx) {
                    scrollTo(cx, 0);
                }
                break;
            default:
                if (sx != cx || sy != cy) {
                    scrollTo(cx, cy);
                }
                break;
        }
        postInvalidate();
    }

    /**
     * Children are drawn first; image, mask and guide lines then share one concatenated matrix, so
     * the overlay zooms with the image and save/restore keeps the matrix from reaching later
     * drawing.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        onDrawImage(canvas);
        onDrawMask(canvas);
        onDrawGuideLine(canvas);
        canvas.restore();
    }

    protected void onDrawImage(Canvas canvas) {
        cropImage.draw(canvas);
    }

    protected void onDrawMask(Canvas canvas) {
        // The separate layer makes SRC_OUT clear only the dim fill, not the image drawn beneath;
        // restoreToCount composites the holed layer back.
        int state = canvas.saveLayer(frame, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        backgroundPaint.setColor(Color.BLACK);
        // Black at alpha 86 of 255, about 34% dimming outside the areas.
        backgroundPaint.setAlpha(86);
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(backgroundPath, backgroundPaint);
        for (int i = 0; i < cropAreas.size(); i++) {
            RectF area = cropAreas.get(i);
            porterDuffXPath.reset();
            porterDuffXPath.addRect(area, Path.Direction.CW);
            maskPaint.setXfermode(porterDuffX);
            // Alpha 1 of 255 makes each hole almost fully transparent rather than exactly empty;
            // the xfermode is removed right after so the paint carries no blend mode between
            // draws.
            maskPaint.setAlpha(1);
            canvas.drawPath(porterDuffXPath, maskPaint);
            maskPaint.setXfermode(null);
        }
        canvas.restoreToCount(state);
    }


    /**
     * For each area: short corner strokes of length controlSize/2 that overhang the corner by half
     * the stroke width, a full outline, two lines at each third, and three labels to the left of
     * the area. Selection is tested by reference.
     */
    protected void onDrawGuideLine(Canvas canvas) {
        for (int i = 0; i < cropAreas.size(); i++) {
            RectF area = cropAreas.get(i);
            guideLinePaint.setAlpha(200);
            guideLinePaint.setStyle(Paint.Style.STROKE);
            guideLinePaint.setColor(activityCropArea != null && activityCropArea == area ? selectGuideStrokeColor : unselectGuideStrokeColor);
            guideLinePaint.setStrokeWidth(guideCornerStrokeWidth);
            // setColor replaces the alpha together with the colour, so alpha is applied
            // afterwards; 150 of 255 is about 59% opacity.
            guideLinePaint.setAlpha(150);
            //上面的左侧点
            canvas.drawLine(CGRectGetMinX(area) - guideCornerStrokeWidth * 0.5f,
                    CGRectGetMinY(area),
                    CGRectGetMinX(area) + controlSize * 0.5f,
                    CGRectGetMinY(area), guideLinePaint);
            //上面的上侧点
            canvas.drawLine(CGRectGetMinX(area),
                    CGRectGetMinY(area) - guideCornerStrokeWidth * 0.5f,
                    CGRectGetMinX(area),
                    CGRectGetMinY(area) + controlSize * 0.5f, guideLinePaint);
            //右边的左侧点
            canvas.drawLine(CGRectGetMaxX(area) - controlSize * 0.5f,
                    CGRectGetMinY(area),
                    CGRectGetMaxX(area) + guideCornerStrokeWidth * 0.5f,
                    CGRectGetMinY(area), guideLinePaint);
            //右边的上侧点
            canvas.drawLine(CGRectGetMaxX(area), CGRectGetMinY(area) - guideCornerStrokeWidth * 0.5f,
                    CGRectGetMaxX(area),
                    CGRectGetMinY(area) + controlSize * 0.5f, guideLinePaint);
            //下面的下侧点
            canvas.drawLine(CGRectGetMinX(area),
                    CGRectGetMaxY(area) - controlSize * 0.5f + guideCornerStrokeWidth * 0.5f,
                    CGRectGetMinX(area),
                    CGRectGetMaxY(area), guideLinePaint);
            //下面的左侧点
            canvas.drawLine(CGRectGetMinX(area) - +guideCornerStrokeWidth * 0.5f,
                    CGRectGetMaxY(area),
                    CGRectGetMinX(area) + controlSize * 0.5f,
                    CGRectGetMaxY(area), guideLinePaint);
            //右边的下侧点
            canvas.drawLine(CGRectGetMaxX(area),
                    CGRectGetMaxY(area) - controlSize * 0.5f + guideCornerStrokeWidth * 0.5f,
                    CGRectGetMaxX(area),
                    CGRectGetMaxY(area), guideLinePaint);
            //右边的右侧点
            canvas.drawLine(CGRectGetMaxX(area) - controlSize * 0.5f,
                    CGRectGetMaxY(area),
                    CGRectGetMaxX(area) + guideCornerStrokeWidth * 0.5f,
                    CGRectGetMaxY(area), guideLinePaint);
            //each large frame-wider
            guideLinePaint.setStrokeWidth(activityCropArea != null && activityCropArea == area ? selectGuideStrokeWidth : unselectGuideStrokeWidth);
            //上面的横线
            canvas.drawLine(CGRectGetMinX(area), CGRectGetMinY(area), CGRectGetMaxX(area), CGRectGetMinY(area), guideLinePaint);
            //左面的竖线
            canvas.drawLine(CGRectGetMinX(area), CGRectGetMinY(area), CGRectGetMinX(area), CGRectGetMaxY(area), guideLinePaint);
            //下面的横线
            canvas.drawLine(CGRectGetMinX(area), CGRectGetMaxY(area), CGRectGetMaxX(area), CGRectGetMaxY(area), guideLinePaint);
            //右面的竖线
            canvas.drawLine(CGRectGetMaxX(area), CGRectGetMinY(area), CGRectGetMaxX(area), CGRectGetMaxY(area), guideLinePaint);
            //三分
            guideLinePaint.setAlpha(150);
            //水平
            canvas.drawLine(CGRectGetMinX(area), CGRectGetMinY(area) + (CGRectGetMaxY(area) - CGRectGetMinY(area)) / 3, CGRectGetMaxX(area), CGRectGetMinY(area) + (CGRectGetMaxY(area) - CGRectGetMinY(area)) / 3, guideLinePaint);
            // Thirds example: top 100 and bottom 400 give horizontal lines at 200 and 300.
            canvas.drawLine(CGRectGetMinX(area), CGRectGetMinY(area) + (CGRectGetMaxY(area) - CGRectGetMinY(area)) / 3 * 2, CGRectGetMaxX(area), CGRectGetMinY(area) + (CGRectGetMaxY(area) - CGRectGetMinY(area)) / 3 * 2, guideLinePaint);
            //垂直
            canvas.drawLine(CGRectGetMinX(area) + (CGRectGetMaxX(area) - CGRectGetMinX(area)) / 3, CGRectGetMinY(area), CGRectGetMinX(area) + (CGRectGetMaxX(area) - CGRectGetMinX(area)) / 3, CGRectGetMaxY(area), guideLinePaint);
            canvas.drawLine(CGRectGetMinX(area) + (CGRectGetMaxX(area) - CGRectGetMinX(area)) / 3 * 2, CGRectGetMinY(area), CGRectGetMinX(area) + (CGRectGetMaxX(area) - CGRectGetMinX(area)) / 3 * 2, CGRectGetMaxY(area), guideLinePaint);
            // The number is the 1-based position in cropAreas, so removing an area renumbers every
            // later one.
            String sortString = "# " + (i + 1);//序号
            //剪切后* 23.2/高度 得到cm
            String widthCmString = String.valueOf((int) (23.2f / area.height() * area.width()));
            String widCmText = String.format(getResources().getString(R.string.width), ((int) (23.2f / area.height() * area.width())));
            String heCmText = getResources().getString(R.string.height);
            float textWidth1 = textPaint.measureText(widthCmString);
            float textWidth2 = textPaint.measureText(widCmText);
            float textWidth3 = textPaint.measureText(heCmText);
            // The "# n" label is placed left of the area by the width of the number string plus
            // twice textOffset.
            float textMaxWidth = textOffset * 2 + textWidth1;
            // Labels stack downward from top + textTopDistance, each further line one textSize
            // lower.
            canvas.drawText(sortString, CGRectGetMinX(area) - textMaxWidth, CGRectGetMinY(area) + textTopDistance, textPaint);
            canvas.drawText(widCmText, CGRectGetMinX(area) - textWidth2 - textOffset, CGRectGetMinY(area) + textTopDistance + textSize, textPaint);
            canvas.drawText(heCmText, CGRectGetMinX(area) - textWidth3 - textOffset, CGRectGetMinY(area) + textTopDistance + textSize * 2, textPaint);
        }
    }

    /**
     * Draws rulers in the top and left padding strips: a tick every millimetre, a longer one every
     * 5, a numbered long one every 10, and on the left ruler an extra red mark every 23 ticks.
     * Scroll is divided by the zoom scale so the rulers stay in the padding while the content
     * scrolls.
     */
    protected void onDrawRuleLine(Canvas canvas) {
        final int leftMargin = getPaddingLeft();
        final int topMargin = getPaddingTop();

        final int scrollX = (int) (getScrollX() / matrixScale(matrix));
        final int scrollY = (int) (getScrollY() / matrixScale(matrix));
        RBQLog.i("onDrawRuleLine,scrollY=" + scrollY + ",getCurrY=" + mScroller.getCurrY());
        final float rightMargin = scrollX + getResources().getDisplayMetrics().widthPixels * 25f;
        int bottomMargin = 0;
        //机器每毫米需要23行
        float divideSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 23, getContext().getResources().getDisplayMetrics()) / 23;
        int numeralRule = 0;
        //绘制宽度
        for (float i = leftMargin; i <= rightMargin; i = i + divideSpace) {
            if (numeralRule % 10 == 0) {
                canvas.drawLine(i, scrollY + topMargin / 4.0f, i, scrollY + topMargin, dividingRulePaint);
                // The label is the tick index divided by 10, so tick 30 is labelled "3"; the "cm"
                // suffix is drawn only next to 0.
                int ruleNum = (numeralRule / 10);
                dividingRuleNumPaint.setColor(getResources().getColor(R.color.black));
                canvas.drawText(String.valueOf(ruleNum), i + 10, scrollY + topMargin / 2.0f, dividingRuleNumPaint);
                if (ruleNum == 0) {
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawText("cm", i + 35, scrollY + topMargin / 2.0f, dividingRuleNumPaint);
                }
            } else if (numeralRule % 5 == 0) {
                //每5格为中等长度线
                canvas.drawLine(i, scrollY + topMargin / 2.0f, i, scrollY + topMargin, dividingRulePaint);
            } else {
                canvas.drawLine(i, scrollY + topMargin / 4.0f * 3, i, scrollY + topMargin, dividingRulePaint);
            }
            numeralRule++;
        }
        numeralRule = 0;
        //高度
        //机器每毫米需要23行
        bottomMargin = (getHeight() + 0 + scrollY) * 5;
        for (float i = topMargin; i <= bottomMargin; i = i + divideSpace) {
            if (numeralRule % 10 == 0) {
                canvas.drawLine(scrollX + leftMargin / 4.0f, i, scrollX + leftMargin, i, dividingRulePaint);
                dividingRuleNumPaint.setColor(getResources().getColor(R.color.black));
                //旋转
                canvas.rotate(90, leftMargin / 2.0f + scrollX, i + 10);
                canvas.drawText(String.valueOf(numeralRule / 10), leftMargin / 2.0f + scrollX, i + 10, dividingRuleNumPaint);
                canvas.rotate(-90, leftMargin / 2.0f + scrollX, i + 10);
            } else if (numeralRule % 5 == 0) {
                //每5格为中等长度线
                canvas.drawLine(scrollX + leftMargin / 4.0f, i, scrollX + leftMargin / 4.0f * 3, i, dividingRulePaint);
            } else {
                //最短线条
                canvas.drawLine(scrollX + leftMargin / 4.0f, i, scrollX + leftMargin / 2.0f, i, dividingRulePaint);
            }
            // Marks ticks 23, 46, 69 and so on in red, skipping tick 0.
            if (numeralRule % 23 == 0 && numeralRule != 0) {
                dividingRuleNumPaint.setColor(Color.RED);
                canvas.drawLine(scrollX + leftMargin / 4.0f, i, scrollX + leftMargin, i, dividingRuleNumPaint);
            }
            numeralRule++;
        }
    }

    /**
     * Midpoint of the first two pointers in scrolled content coordinates; with fewer than two
     * pointers it returns (0,0). The returned object is the shared midPoint field.
     */
    protected PointF calculateMidPoint(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            midPoint.set(0, 0);
            return midPoint;
        }
        int sx = getScrollX();
        int sy = getScrollY();
        float x = (event.getX(0) + event.getX(1)) / 2 + sx;
        float y = (event.getY(0) + event.getY(1)) / 2 + sy;
        midPoint.set(x, y);
        return midPoint;
    }

    /**
     * 计算两指的旋转角度
     *
     * @param event 触摸事件
     * @return 角度 -180~180
     */
    protected float calculateRotation(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        // 参数分别为：   第一个点的x坐标，第一个点的y坐标，第二个点的x坐标，第二个点的y坐标
        return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * 计算旋转
     */
    protected float calculateRotation(float x1, float y1, float x2, float y2) {
        // atan2 of the first point relative to the second, in degrees: (10,0) against (0,0) gives
        // 0, and (0,10) against (0,0) gives 90.
        double departY = y1 - y2;
        double departX = x1 - x2;
        // 弧度
        double radian = Math.atan2(departY, departX);
        // 1弧度 = 180/π 角度
        return (float) Math.toDegrees(radian);
    }

    /**
     * 计算两点间距离
     *
     * @param event 触摸事件
     * @return 两点距离
     */
    protected float calculateDistance(MotionEvent event) {
        // Returns 0 with fewer than two pointers; the zoom branch divides by the value stored on
        // pointer down.
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * 计算两点间距离
     *
     * @param x1 第一个点x坐标
     * @param y1 第一个点y坐标
     * @param x2 第二个点x坐标
     * @param y2 第二个点y坐标
     */
    protected float calculateDistance(float x1, float y1, float x2, float y2) {
        // 勾股定理， x²+y²=dest²
        double x = x1 - x2;
        // Example: (0,0) and (3,4) give sqrt(9 + 16) = 5.
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Maps a point from a descendant view into this view's coordinates: applies the child's matrix
     * and offset, then for each ancestor its matrix, offset and scroll, stopping at this view or
     * at the first parent that is not a View. The input array is copied, not changed, and the
     * result is rounded.
     */
    public float[] convertPointToCurrentView(View childView, float[] points) {
        float[] outPoints = new float[2];
        outPoints[0] = points[0];
        outPoints[1] = points[1];
        Matrix currentMatrix = childView.getMatrix();//当前points所在view的matrix
        currentMatrix.mapPoints(outPoints);
        float scaleX = childView.getScaleX();
        float scaleY = childView.getScaleY();
        outPoints[0] += childView.getLeft();
        outPoints[1] += childView.getTop();

        ViewParent viewParent = childView.getParent();
        while (viewParent instanceof View) {
            if (viewParent == this) {
                break;
            }
            View view = (View) viewParent;
            Matrix parentMatrix = view.getMatrix();
            parentMatrix.mapPoints(outPoints);
            scaleX = view.getScaleX();
            scaleY = view.getScaleY();
            outPoints[0] += (view.getLeft() - view.getScrollX());
            outPoints[1] += (view.getTop() - view.getScrollY());

            viewParent = viewParent.getParent();
        }
        return new float[]{Math.round(outPoints[0]), Math.round(outPoints[1])};
    }

    /**
     * The selected area, always compared by reference with list entries, so two areas with equal
     * coordinates are still told apart.
     */
    protected RectF activityCropArea;
    /**
     * Alias of the area under edit: set on down for a resize or move and on the first move of a
     * creation, null otherwise; every corner, edge and isInRect(x, y) helper reads it.
     */
    private RectF clearRect;

    /**
     * Tests each area grown by controlSize/2 on every side so a touch on the handles just outside
     * still counts; with controlSize 30, area (100,100,200,200) is hit inside (85,85,215,215),
     * borders excluded. The first match in list order wins.
     */
    public RectF findCropRectByPoint(float x, float y) {
        float[] point = new float[]{x, y};
        for (RectF area : cropAreas) {
            if (isInRect(edgeRect(area), point))
                return area;
        }
        return null;
    }

    /**
     * Same search for a point array; arrays with fewer than two values return null.
     */
    public RectF findCropRectByPoint(float[] point) {
        if (point.length < 2) return null;
        for (RectF area : cropAreas) {
            if (isInRect(edgeRect(area), point))
                return area;
        }
        return null;
    }


    /**
     * clearRect grown by half the handle size on each side, or emptyRect when nothing is being
     * edited.
     */
    public RectF edgeRect() {
        if (clearRect == null) {
            return emptyRect;
        }
        return new RectF(clearRect.left - controlSize * 0.5f, clearRect.top - controlSize * 0.5f
                , clearRect.right + controlSize * 0.5f, clearRect.bottom + controlSize * 0.5f);
    }

    public RectF edgeRect(RectF rectF) {
        if (rectF == null)
            return emptyRect;
        return new RectF(rectF.left - controlSize * 0.5f, rectF.top - controlSize * 0.5f
                , rectF.right + controlSize * 0.5f, rectF.bottom + controlSize * 0.5f);
    }

    /**
     * Square of side controlSize centred on a corner of clearRect; with left and top at 100 and
     * controlSize 30 it is (85,85,115,115).
     */
    public RectF topLeftCorner() {
        if (clearRect == null) {
            return emptyRect;
        }
        return new RectF(clearRect.left - controlSize * 0.5f, clearRect.top - controlSize * 0.5f
                , clearRect.left + controlSize * 0.5f, clearRect.top + controlSize * 0.5f);
    }

    public RectF topRightCorner() {
        if (clearRect == null) {
            return emptyRect;
        }
        return new RectF(clearRect.right - controlSize * 0.5f, clearRect.top - controlSize * 0.5f
                , clearRect.right + controlSize * 0.5f, clearRect.top + controlSize * 0.5f);
    }

    public RectF bottomLeftCorner() {
        if (clearRect == null) {
            return emptyRect;
        }
        return new RectF(clearRect.left - controlSize * 0.5f, clearRect.bottom - controlSize * 0.5f
                , clearRect.left + controlSize * 0.5f, clearRect.bottom + controlSize * 0.5f);
    }

    public RectF bottomRightCorner() {
        if (clearRect == null) {
            return emptyRect;
        }
        return new RectF(clearRect.right - controlSize * 0.5f, clearRect.bottom - controlSize * 0.5f
                , clearRect.right + controlSize * 0.5f, clearRect.bottom + controlSize * 0.5f);
    }

    /**
     * Strip along the top between the two corner squares: with the grown rect (85,85,215,215) and
     * controlSize 30 it is (115,85,185,115).
     */
    public RectF topEdgeRect() {
        if (clearRect == null) {
            return emptyRect;
        }
        RectF imageEdgeRect = edgeRect();
        //（x添加两个按钮的距离，首按钮首y, 尾按钮尾x，高度）
        return new RectF(imageEdgeRect.left + controlSize, imageEdgeRect.top
                , imageEdgeRect.right - controlSize, imageEdgeRect.top + controlSize);
    }

    /**
     * Right strip for the same example: (185,115,215,185).
     */
    public RectF rightEdgeRect() {
        if (clearRect == null) {
            return emptyRect;
        }
        RectF imageEdgeRect = edgeRect();
        //（首x，首y添加两个按钮的距离，末x，末y去掉两个按钮的距离）
        return new RectF(imageEdgeRect.right - controlSize, imageEdgeRect.top + controlSize
                , imageEdgeRect.right, imageEdgeRect.bottom - controlSize);
    }

    /**
     * Bottom strip for the same example: (115,185,185,245), reaching a full controlSize below the
     * grown bottom edge.
     */
    public RectF bottomEdgeRect() {
        if (clearRect == null) {
            return emptyRect;
        }
        RectF imageEdgeRect = edgeRect();
        //（首x，首y添加两个按钮的距离，末x，末y添加两个按钮的距离）
        return new RectF(imageEdgeRect.left + controlSize, imageEdgeRect.bottom - controlSize
                , imageEdgeRect.right - controlSize, imageEdgeRect.bottom + controlSize);
    }

    /**
     * Left strip for the same example: (85,115,115,185).
     */
    public RectF leftEdgeRect() {
        if (clearRect == null) {
            return emptyRect;
        }
        RectF imageEdgeRect = edgeRect();
        //（首x，首y两个按钮的距离，末x，末y去掉两个按钮的距离）
        return new RectF(imageEdgeRect.left, imageEdgeRect.top + controlSize
                , imageEdgeRect.left + controlSize, imageEdgeRect.bottom - controlSize);
    }

    /**
     * True when the point falls in any of the four edge strips of clearRect; always false while
     * clearRect is null.
     */
    public boolean isEdgeContainsPoint(Point point) {
        RectF topEdgeRect = topEdgeRect();
        RectF bottomEdgeRect = bottomEdgeRect();
        RectF rightEdgeRect = rightEdgeRect();
        RectF leftEdgeRect = leftEdgeRect();
        return topEdgeRect.contains(point.x, point.y)
                || rightEdgeRect.contains(point.x, point.y)
                || bottomEdgeRect.contains(point.x, point.y)
                || leftEdgeRect.contains(point.x, point.y);
    }

    public boolean isEdgeContainsPoint(float[] point) {
        RectF topEdgeRect = topEdgeRect();
        RectF bottomEdgeRect = bottomEdgeRect();
        RectF rightEdgeRect = rightEdgeRect();
        RectF leftEdgeRect = leftEdgeRect();
        return topEdgeRect.contains(point[0], point[1])
                || rightEdgeRect.contains(point[0], point[1])
                || bottomEdgeRect.contains(point[0], point[1])
                || leftEdgeRect.contains(point[0], point[1]);
    }

    /**
     * True when the point falls in any of the four corner squares of clearRect; always false while
     * clearRect is null.
     */
    public boolean isCornerContainsPoint(Point point) {
        RectF topLeftConer = topLeftCorner();
        RectF topRightConer = topRightCorner();
        RectF bottomLeftConer = bottomLeftCorner();
        RectF bottomRightConer = bottomRightCorner();
        return topLeftConer.contains(point.x, point.y)
                || topRightConer.contains(point.x, point.y)
                || bottomLeftConer.contains(point.x, point.y)
                || bottomRightConer.contains(point.x, point.y);
    }

    public boolean isCornerContainsPoint(float[] point) {
        RectF topLeftConer = topLeftCorner();
        RectF topRightConer = topRightCorner();
        RectF bottomLeftConer = bottomLeftCorner();
        RectF bottomRightConer = bottomRightCorner();
        return topLeftConer.contains(point[0], point[1])
                || topRightConer.contains(point[0], point[1])
                || bottomLeftConer.contains(point[0], point[1])
                || bottomRightConer.contains(point[0], point[1]);
    }


    /**
     * Tests against clearRect itself, without the handle margin, and is false while nothing is
     * being edited.
     */
    public boolean isInRect(float x, float y) {
        if (clearRect == null) {
            return false;
        }
        return isInRect(clearRect, new float[]{x, y});
    }

    /**
     * Accepts rects in either orientation, so an inverted area with left 200 and right 100 still
     * contains x 150; points on a border are outside.
     */
    public boolean isInRect(RectF rectF, Point point) {
        if (rectF == null) return false;
        boolean xIn;
        boolean yIn;
        xIn = (point.x > rectF.left && point.x < rectF.right) || (point.x < rectF.left && point.x > rectF.right);
        yIn = (point.y > rectF.top && point.y < rectF.bottom) || (point.y < rectF.top && point.y > rectF.bottom);

        return xIn && yIn;
    }

    /**
     * Same test for a point array; only the first two values are read.
     */
    public boolean isInRect(RectF rectF, float[] point) {
        if (rectF == null) return false;
        boolean xIn;
        boolean yIn;
        xIn = (point[0] > rectF.left && point[0] < rectF.right) || (point[0] < rectF.left && point[0] > rectF.right);
        yIn = (point[1] > rectF.top && point[1] < rectF.bottom) || (point[1] < rectF.top && point[1] > rectF.bottom);

        return xIn && yIn;
    }

    /**
     * Tests against clearRect grown by half the handle size, through the same border-excluding
     * test.
     */
    public boolean isInEdgeRect(Point point) {
        return isInRect(edgeRect(), point);
    }

    public boolean isInEdgeRect(float[] point) {
        return isInRect(edgeRect(), point);
    }

    /**
     * Edge flags for the current gesture, set on down and reset to None when the gesture ends.
     */
    private int overlayViewPanningMode = OverlayViewPanningModeNone;

    /**
     * Removes only the padding and truncates each edge toward zero: with 20px padding, (100.7,
     * 50.2, 300.9, 150) becomes (80, 30, 280, 130) in bitmap pixels.
     */
    public Rect convertRectToImage(RectF rect) {
        int paddingStart = getPaddingStart();
        int paddingTop = getPaddingTop();
        Rect imageRect = new Rect();
        imageRect.left = (int) (rect.left - paddingStart);
        imageRect.top = (int) (rect.top - paddingTop);
        imageRect.right = (int) (rect.right - paddingStart);
        imageRect.bottom = (int) (rect.bottom - paddingTop);
        return imageRect;
    }


    /**
     * Checks corners first, then edge strips, then the interior, so a corner wins where zones
     * overlap. With clearRect (100,100,200,200) and controlSize 30: (90,90) gives Top|Left,
     * (150,90) Top, (150,150) Move, and (300,300) None.
     */
    public int getOverlayViewPanningModeByPoint(float[] point) {
        if (topLeftCorner().contains(point[0], point[1])) {
            return OverlayViewPanningModeTop | OverlayViewPanningModeLeft;
        } else if (topRightCorner().contains(point[0], point[1])) {
            return OverlayViewPanningModeTop | OverlayViewPanningModeRight;
        } else if (bottomLeftCorner().contains(point[0], point[1])) {
            return OverlayViewPanningModeBottom | OverlayViewPanningModeLeft;
        } else if (bottomRightCorner().contains(point[0], point[1])) {
            return OverlayViewPanningModeBottom | OverlayViewPanningModeRight;
        } else if (topEdgeRect().contains(point[0], point[1])) {
            return OverlayViewPanningModeTop;
        } else if (rightEdgeRect().contains(point[0], point[1])) {
            return OverlayViewPanningModeRight;
        } else if (bottomEdgeRect().contains(point[0], point[1])) {
            return OverlayViewPanningModeBottom;
        } else if (leftEdgeRect().contains(point[0], point[1])) {
            return OverlayViewPanningModeLeft;
        } else if (isInRect(point[0], point[1])) {
            return OverlayViewPanningModeMove;
        } else {
            return OverlayViewPanningModeNone;
        }
    }


    /**
     * Same priority order as the array version, taking the coordinates separately.
     */
    public int getOverlayViewPanningModeByPoint(float x, float y) {
        if (topLeftCorner().contains(x, y)) {
            return OverlayViewPanningModeTop | OverlayViewPanningModeLeft;
        } else if (topRightCorner().contains(x, y)) {
            return OverlayViewPanningModeTop | OverlayViewPanningModeRight;
        } else if (bottomLeftCorner().contains(x, y)) {
            return OverlayViewPanningModeBottom | OverlayViewPanningModeLeft;
        } else if (bottomRightCorner().contains(x, y)) {
            return OverlayViewPanningModeBottom | OverlayViewPanningModeRight;
        } else if (topEdgeRect().contains(x, y)) {
            return OverlayViewPanningModeTop;
        } else if (rightEdgeRect().contains(x, y)) {
            return OverlayViewPanningModeRight;
        } else if (bottomEdgeRect().contains(x, y)) {
            return OverlayViewPanningModeBottom;
        } else if (leftEdgeRect().contains(x, y)) {
            return OverlayViewPanningModeLeft;
        } else if (isInRect(x, y)) {
            return OverlayViewPanningModeMove;
        } else {
            return OverlayViewPanningModeNone;
        }
    }

    /**
     * Uses min and max of the edges, so an inverted rect is checked against imageFrame correctly.
     */
    public boolean shouldRevertX(RectF rectF) {
        return CGRectGetMinX(rectF) < CGRectGetMinX(imageFrame)
                || CGRectGetMaxX(rectF) > CGRectGetMaxX(imageFrame);
    }

    /**
     * Width below the minimum size; only the resize path checks it during moves.
     */
    public boolean shouldRevertMinX(RectF rectF) {
        return CGRectGetWidth(rectF) < minSizeF.getWidth();
    }

    public boolean shouldRevertY(RectF rectF) {
        return CGRectGetMinY(rectF) < CGRectGetMinY(imageFrame)
                || CGRectGetMaxY(rectF) > CGRectGetMaxY(imageFrame);
    }

    public boolean shouldRevertMinY(RectF rectF) {
        return CGRectGetHeight(rectF) < minSizeF.getHeight();
    }

    /**
     * These helpers order the two edges themselves, so they give the same result for a rect whose
     * edges are swapped.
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

    /**
     * Absolute size, so an area dragged past its anchor still reports a positive width or height.
     */
    public float CGRectGetWidth(RectF rectF) {
        return Math.abs(rectF.right - rectF.left);
    }

    public float CGRectGetHeight(RectF rectF) {
        return Math.abs(rectF.bottom - rectF.top);
    }

    /**
     * Scratch rects reused on every move: newClearRect holds the candidate, oldClearRect the
     * values an axis falls back to when a check fails.
     */
    protected RectF oldClearRect = new RectF();
    protected RectF newClearRect = new RectF();

    public float frameWidth() {
        return frame.width();
    }

    public float frameHeight() {
        return frame.height();
    }

    /**
     * Reads all nine values into the shared matrixValues buffer and returns one.
     */
    public float matrixValue(Matrix matrix, int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    /**
     * sqrt(MSCALE_X^2 + MSKEW_Y^2) is the scale of a scale-and-rotate matrix: 1.5 with no rotation
     * gives 1.5, and scale 2 rotated 30 degrees gives sqrt(3 + 1) = 2.
     */
    public float matrixScale(Matrix matrix) {
        return (float) Math.sqrt(Math.pow(matrixValue(matrix, Matrix.MSCALE_X), 2)
                + Math.pow(matrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    /**
     * Content height after zoom, which the scroll and fling limits use; a 1280px frame at scale
     * 1.5 gives 1920.
     */
    public float currentFrameHeight() {
        return matrixScale(matrix) * frameHeight();
    }

    public float currentFrameWidth() {
        return matrixScale(matrix) * frameWidth();
    }

    /**
     * Maps content points into untransformed space with a fresh inverse each call: at scale 2,
     * (400,300) becomes (200,150). If matrix could not be inverted, the new Matrix would stay
     * identity and the point would come back unchanged.
     */
    public float[] invert(float[] point) {
        float[] newPoint = new float[point.length];
        Matrix invert = new Matrix();
        matrix.invert(invert);
        invert.mapPoints(newPoint, point);
        return newPoint;
    }


    /**
     * Mutable width and height pair; here it holds the minimum area size read by the shrink
     * checks.
     */
    public static class SizeF {

        private float width;
        private float height;

        public SizeF() {
            this.width = 0f;
            this.height = 0f;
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
         * Integer overload that widens its argument to float.
         */
        public void setHeight(int height) {
            this.height = height;
        }

        public void set(float width, float height) {
            this.width = width;
            this.height = height;
        }


        /**
         * Factory equivalent to the two-argument constructor.
         */
        public static SizeF sizeMake(float width, float height) {
            return new SizeF(width, height);
        }

    }
}
