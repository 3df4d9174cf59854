package com.evtebex.printer.widget.StickerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.evtebex.printer.R;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.widget.TextEditTextView;
import com.mx.norvaNo.Utils.RBQLog;
import com.qiniu.android.storage.UploadManager;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸（页面组件）容器，封装了各种页面组件在该容器中的各种操作
 */
public class StickerGroupView extends FrameLayout {
    private static final String Tag = StickerGroupView.class.getSimpleName();
    //单击检测
    private static final int DEFAULT_MIN_CLICK_DELAY_TIME = 300;
    //四个边距
    protected float leftEdgeDistance = 0;
    protected float topEdgeDistance = 0;
    protected float rightEdgeDistance = 0;
    protected float bottomEdgeDistance = 0;
    private static final int keyLen = 6;
    private static final float adjustRotate = 10;   // 调整角度的基准值
    private BaseSticker handlingBaseSticker;

    //七牛上传
    private String uploadToken;
    private UploadManager uploadManager;


    // region 操作监听器
    public interface CallBackListener {
        void onLoadComplete();
    }

    private CallBackListener callBackListener;

    public interface OnEditTextChangeListener {
        void onTextChange(String text);
    }

    private OnEditTextChangeListener onEditTextChangeListener;

    public TextEditTextView plainTextInput;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Edits are ignored when the input box is not bound to a text sticker.
            TextSticker textSticker = plainTextInput.getBaseSticker();
            if (textSticker == null) {
                return;
            }
            textSticker.setText(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int tvHeight = plainTextInput.getMeasuredHeight();
            //输入框高度超出可见区域时限制其高度
            float mediaLocation = plainTextInput.getPointF().y;
            // Limits the input box to the visible space below its top edge. That space is the view
            // height minus the box's y position, plus the current scroll, minus a 75dp bottom
            // margin. For example, with a height of 1000, y of 600, scrollY of 0 and 75dp equal to
            // 150px, the result is 250.
            int maxHeight = (int) (getMeasuredHeight() - mediaLocation + getScrollY() - DensityUtils.dip2px(getContext(), 75));
            // Converts screen pixels back into the box's own unscaled size. With scale 0.5, a
            // limit of 250 becomes 500.
            maxHeight = (int) (maxHeight / scale);
            // A zero or negative limit means the box starts below the visible area, so the height
            // is left as it is rather than set to a useless value.
            if (tvHeight > maxHeight && maxHeight > 0) {
                RBQLog.i("afterTextChanged,高度变了：" + maxHeight);
                plainTextInput.setHeight(maxHeight);
            }
        }
    };
    // endregion

    // region 获取所有StickerView
    public List<BaseSticker> getBaseStickers() {
        return baseStickers;
    }

    /**
     * The live list is returned, not a copy.
     */
    public List<BaseSticker> getStickersRemember() {
        return stickersRemember;
    }

    /**
     * The live list is returned, not a copy.
     */
    public List<BaseSticker> getStickersRedo() {
        return stickersRedo;
    }
    // endregion

    private void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once and in order with the caller. From other
        // threads it is posted to the main looper and runs later.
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
     * The value matches the public constants: 0 vertical, 1 horizontal, 4 fixed row height in any
     * direction, 5 free size in any direction.
     */
    private int directionSlip = 4;// 画纸方向上的滑动，竖向，0；横向，1；固定行高任意方向滑动：4；自由任意方向滑动：5
    //行间距和列间距
    private float rowSpacing = 10;
    private float columnSpacing = 10;

    public static final int FLIP_VERTICALLY = 2;
    public static final int FLIP_HORIZONTALLY = 1;

    private static final Interpolator sInterpolator =
            new Interpolator() {
                // This is an ease-out curve with f(0)=0 and f(1)=1 that rises fast and then
                // settles. For example, f(0.5) = 1 - 0.5^5 = 0.96875, so most of a scroll happens
                // in the first half.
                public float getInterpolation(float t) {            // t: 0 --> 1
                    t -= 1.0f;
                    return t * t * t * t * t + 1;                   // f(t) = (t-1)^5 + 1
                }
            };
    //边框
    private int borderColor = Color.RED;// 整个画布外边框
    private int borderColorGray = Color.GRAY;
    private int borderAlpha = 128;
    private float borderStrokeWidth = 1;
    //文字边框
    private boolean showTextBorder = false;
    private int textBorderColor = Color.BLACK;
    private int textBorderAlpha = 128;
    private float textBorderStrokeWidth = 1;
    //行参考线
    private boolean rowReferenceLine = false;// 画布内行参考线
    private float rowReferenceDistance = 184;// 画布内行参考线间的距离
    private float rowPixDistance = 552;//一行的最高像素距离
    private int rowReferenceColor = Color.BLACK;
    private int rowReferenceAlpha = 128;
    private float rowReferenceStrokeWidth = 1;
    private int rowReferenceCount = 2;
    //列参考线
    private boolean columnReferenceLine = false;// 画布内列参考线
    private float columnReferenceDistance = 184;// 画布列参考线间的距离
    private float columnPixDistance = 552;//一列的最高像素距离
    private int columnReferenceColor = Color.BLACK;// 画布内列参考线颜色
    private float columnReferenceStrokeWidth = 1;
    private int columnReferenceAlpha = 128;
    private int columnReferenceCount = 1;//一列
    //刻度
    private boolean dividing = false;// 刻度
    private int dividingRuleColor = Color.BLACK;
    private float dividingRuleStrokeWidth = 1;
    private float dividingRuleTextSize = 12;
    private int dividingRuleTextColor = Color.BLACK;
    //背景色
    private int backgroundColor = Color.WHITE;
    private float backgroundRadiusStrokeWidth = 0;
    private float backgroundRadius = 35;


    private boolean allowAdjustAngle = true;//允许进行角度微调

    public float getLeftEdgeDistance() {
        return leftEdgeDistance;
    }

    public float getRightEdgeDistance() {
        return rightEdgeDistance;
    }

    public float getTopEdgeDistance() {
        return topEdgeDistance;
    }

    public float getBottomEdgeDistance() {
        return bottomEdgeDistance;
    }

    public int getDirectionSlip() {
        return directionSlip;
    }

    public float getRowSpacing() {
        return rowSpacing;
    }

    public float getColumnSpacing() {
        return columnSpacing;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderAlpha() {
        return borderAlpha;
    }

    public float getBorderStrokeWidth() {
        return borderStrokeWidth;
    }

    public boolean isShowTextBorder() {
        return showTextBorder;
    }

    public int getTextBorderColor() {
        return textBorderColor;
    }

    public int getTextBorderAlpha() {
        return textBorderAlpha;
    }

    public float getTextBorderStrokeWidth() {
        return textBorderStrokeWidth;
    }

    public boolean isRowReferenceLine() {
        return rowReferenceLine;
    }

    public float getRowReferenceDistance() {
        return rowReferenceDistance;
    }

    public int getRowReferenceColor() {
        return rowReferenceColor;
    }

    public int getRowReferenceAlpha() {
        return rowReferenceAlpha;
    }

    public float getRowReferenceStrokeWidth() {
        return rowReferenceStrokeWidth;
    }

    public int getRowReferenceCount() {
        return rowReferenceCount;
    }

    public boolean isColumnReferenceLine() {
        return columnReferenceLine;
    }

    public float getColumnReferenceDistance() {
        return columnReferenceDistance;
    }

    public int getColumnReferenceColor() {
        return columnReferenceColor;
    }

    public float getColumnReferenceStrokeWidth() {
        return columnReferenceStrokeWidth;
    }

    public int getColumnReferenceAlpha() {
        return columnReferenceAlpha;
    }

    public int getColumnReferenceCount() {
        return columnReferenceCount;
    }

    public boolean isAllowAdjustAngle() {
        return allowAdjustAngle;
    }

    /**
     * Only a redraw is triggered. Stickers are not changed.
     */
    public void setAllowAdjustAngle(boolean allowAdjustAngle) {
        this.allowAdjustAngle = allowAdjustAngle;
        invalidate();
    }

    public int getDividingRuleColor() {
        return dividingRuleColor;
    }

    public void setDividingRuleColor(int dividingRuleColor) {
        this.dividingRuleColor = dividingRuleColor;
        invalidate();
    }

    public float getDividingRuleStrokeWidth() {
        return dividingRuleStrokeWidth;
    }

    public void setDividingRuleStrokeWidth(float dividingRuleStrokeWidth) {
        this.dividingRuleStrokeWidth = dividingRuleStrokeWidth;
        invalidate();
    }

    public int getDividingRuleTextColor() {
        return dividingRuleTextColor;
    }

    public void setDividingRuleTextColor(int dividingRuleTextColor) {
        this.dividingRuleTextColor = dividingRuleTextColor;
        invalidate();
    }

    public float getDividingRuleTextSize() {
        return dividingRuleTextSize;
    }


    public static final int errorCodeEmpty = 0;
    public static final int horizontalDirectionSlip = 1;//方向区分
    public static final int verticalDirectionSlip = 0;//方向区分
    public static final int fixedRowHeightAnyDirectionSlip = 4;//方向区分
    public static final int freeSizeAnyDirectionSlip = 5;//方向区分

    private int row;
    private int column;
    private boolean locked;
    private boolean isIntercept;
    private boolean showIcons = false;//设置是否显示图标

    private OnStickerOperationListener onStickerOperationListener;
    private final List<BaseSticker> baseStickers = new ArrayList<>();//所有组件
    private final List<BaseSticker> stickersRemember = new ArrayList<>();
    private final List<BaseSticker> stickersRedo = new ArrayList<>();
    private final List<BitmapStickerIcon> drawable_sticker_icons = new ArrayList<>(4);
    private final List<BitmapStickerIcon> text_sticker_icons = new ArrayList<>(4);
    private BitmapStickerIcon currentIcon;

    private final Paint borderPaint = new Paint();//外部框线
    private final Path borderPath = new Path();

    private final Paint textBorderPaint = new Paint();//文字框线
    private final Path textBorderPath = new Path();
    protected PathEffect effect = new DashPathEffect(new float[]{9, 3, 3}, 1);

    private final Paint rowReferenceLinePaint = new Paint();//横向参考线
    private final Paint columnReferenceLinePaint = new Paint();//竖向参考线
    private final Paint dividingRulePaint = new Paint();//刻度线
    private final Paint dividingRuleNumPaint = new Paint();//刻度值
    private final Paint dividingRuleBackgroundPaint = new Paint();//刻度线背景色

    private final Paint backgroundPaint = new Paint();//背景色
    //画布框
    private final Rect oldFrame = new Rect();
    private final Rect frame = new Rect();
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final Matrix downTextMatrix = new Matrix();
    private final Matrix moveTextMatrix = new Matrix();
    private final Matrix contentMatrix = new Matrix();
    private final float[] bitmapPoints = new float[8];
    private final float[] bounds = new float[8];
    private final float[] textBounds = new float[8];
    private final float[] point = new float[2];
    private final PointF currentCenterPoint = new PointF();
    private final float[] tmp = new float[2];
    private float mScaleFactor = 1.f;

    /**
     * Canvas sizes divided by this give page units, as the input height limit does.
     */
    private float scale = 1;//画布总宽度 与 pageWidth 的比例
    private float pageWith = 100;//纸张宽度

    private float oldDistance = 0f;
    private float oldDistanceToY = 0f;
    private float oldDistanceToX = 0f;
    private float oldRotation = 0f;
    private float downX;
    private float downY;
    private float lastDownX;
    private float lastDownY;
    private float interceptDownX;
    private float interceptDownY;
    private int touchSlop;
    private PointF midPoint = new PointF();
    private PointF leftMidPoint = new PointF();
    private PointF topMidPoint = new PointF();
    private boolean isInterceptMove;
    private int currentMode = 0;
    private long lastClickTime = 0;
    /**
     * Two taps closer together than this, in milliseconds, are not treated as separate single
     * clicks.
     */
    private int minClickDelayTime = DEFAULT_MIN_CLICK_DELAY_TIME;

    private ScaleGestureDetector mScaleDetector;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;

    private RectF iconRect = new RectF();

    private boolean allowScale = true;
    private boolean autoChangeRowReferenceCountByTextContent = true;//根据文字内容进行行数自动变化

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    //单击回调，在主线程通知监听器
    private final Runnable onClickRunnable = new Runnable() {
        @Override
        public void run() {
            performClick();
            // The listener and sticker are checked when the click fires, not when it was
            // scheduled. A sticker cleared in between suppresses the callback.
            if (onStickerOperationListener != null && handlingBaseSticker != null) {
                runOnUiThread(() -> onStickerOperationListener.onStickerClicked(handlingBaseSticker));
            }
        }
    };

    /**
     * Every constructor goes through init, so detectors, paints and icons exist whichever way the
     * view is inflated or built.
     */
    public StickerGroupView(Context context) {
        super(context, null);
        init(context, null, 0);
    }

    public StickerGroupView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        init(context, attrs, 0);
    }

    public StickerGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale factors multiply across gesture events, so the zoom builds up over the whole
            // pinch.
            mScaleFactor *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.3f, Math.min(mScaleFactor, 1.5f));
            RBQLog.e("onInterceptTouchEvent onScale:" + mScaleFactor);
            invalidate();
            // Returning true consumes the event, so the detector measures the next factor from
            // this span.
            return true;
        }
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyle) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // One tracker is obtained for the lifetime of this view and reused for every gesture.
        mVelocityTracker = VelocityTracker.obtain();
        mScroller = new Scroller(context, sInterpolator);

        // Without attributes every field keeps its declared default, and the paints below are
        // built from those defaults.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.StickerGroupView, defStyle, 0);

            directionSlip = a.getInt(17, 4);
            showIcons = a.getBoolean(34, false);
            rowSpacing = a.getDimension(33, rowSpacing);
            columnSpacing = a.getDimension(16, columnSpacing);
            //边框
            borderColor = a.getColor(6, borderColor);
            borderAlpha = a.getInt(5, borderAlpha);
            borderStrokeWidth = a.getDimension(7, borderStrokeWidth);
            //文字边框
            showTextBorder = a.getBoolean(35, showTextBorder);
            textBorderColor = a.getColor(37, textBorderColor);
            textBorderAlpha = a.getInt(36, textBorderAlpha);
            textBorderStrokeWidth = a.getDimension(38, textBorderStrokeWidth);
            //行辅助线
            rowReferenceLine = a.getBoolean(31, rowReferenceLine);
            rowReferenceDistance = a.getDimension(30, rowReferenceDistance);
            rowPixDistance = a.getFloat(26, rowPixDistance);
            rowReferenceColor = a.getColor(28, rowReferenceColor);
            rowReferenceCount = a.getInt(29, rowReferenceCount);
            rowReferenceStrokeWidth = a.getDimension(32, rowReferenceStrokeWidth);
            rowReferenceAlpha = a.getInt(27, rowReferenceAlpha);
            //列辅助线
            columnReferenceLine = a.getBoolean(14, columnReferenceLine);
            columnReferenceDistance = a.getDimension(13, columnReferenceDistance);
            columnPixDistance = a.getFloat(9, columnPixDistance);
            columnReferenceColor = a.getColor(11, columnReferenceColor);
            columnReferenceCount = a.getInt(12, columnReferenceCount);
            columnReferenceStrokeWidth = a.getDimension(15, columnReferenceStrokeWidth);
            columnReferenceAlpha = a.getInt(10, columnReferenceAlpha);
            //刻度尺
            dividingRuleColor = a.getColor(19, dividingRuleColor);
            dividingRuleStrokeWidth = a.getDimension(20, dividingRuleStrokeWidth);
            dividingRuleTextSize = a.getDimension(22, dividingRuleTextSize);
            dividingRuleTextColor = a.getColor(21, dividingRuleTextColor);
            //背景色
            backgroundColor = a.getColor(2, backgroundColor);
            backgroundRadiusStrokeWidth = a.getDimension(4, backgroundRadiusStrokeWidth);
            backgroundRadius = a.getDimension(3, backgroundRadius);
            //四个边距
            leftEdgeDistance = a.getDimension(24, leftEdgeDistance);
            topEdgeDistance = a.getDimension(39, topEdgeDistance);
            rightEdgeDistance = a.getDimension(25, rightEdgeDistance);
            bottomEdgeDistance = a.getDimension(8, bottomEdgeDistance);
            //显示刻度
            dividing = a.getBoolean(18, dividing);
            // The typed array must be recycled only after every attribute has been read from it.
            a.recycle();
        }

        // This comes from rowReferenceCount after attributes are applied, so the default count of
        // 2 gives row 1.
        row = rowReferenceCount - 1;

        // Paints copy the colours and widths once, here, after the attributes are read. Later
        // field changes reach a paint only if that paint is updated again.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setAlpha(borderAlpha);
        borderPaint.setStrokeWidth(borderStrokeWidth);

        // One shared dash effect gives text borders and both kinds of reference lines the same
        // dashed pattern.
        textBorderPaint.setPathEffect(effect);
        textBorderPaint.setAntiAlias(true);
        textBorderPaint.setStyle(Paint.Style.STROKE);
        textBorderPaint.setAntiAlias(true);
        textBorderPaint.setColor(textBorderColor);
        textBorderPaint.setAlpha(textBorderAlpha);
        textBorderPaint.setStrokeWidth(textBorderStrokeWidth);

        rowReferenceLinePaint.setPathEffect(effect);
        rowReferenceLinePaint.setStyle(Paint.Style.STROKE);
        rowReferenceLinePaint.setAntiAlias(true);
        rowReferenceLinePaint.setColor(rowReferenceColor);
        rowReferenceLinePaint.setAlpha(rowReferenceAlpha);
        rowReferenceLinePaint.setStrokeWidth(rowReferenceStrokeWidth);

        columnReferenceLinePaint.setPathEffect(effect);
        columnReferenceLinePaint.setStyle(Paint.Style.STROKE);
        columnReferenceLinePaint.setAntiAlias(true);
        columnReferenceLinePaint.setColor(columnReferenceColor);
        columnReferenceLinePaint.setAlpha(columnReferenceAlpha);
        columnReferenceLinePaint.setStrokeWidth(columnReferenceStrokeWidth);

        dividingRulePaint.setStyle(Paint.Style.FILL);
        dividingRulePaint.setAntiAlias(true);
        dividingRulePaint.setColor(dividingRuleColor);
        dividingRulePaint.setStrokeWidth(dividingRuleStrokeWidth);

        dividingRuleNumPaint.setStyle(Paint.Style.FILL);
        dividingRuleNumPaint.setAntiAlias(true);
        dividingRuleNumPaint.setColor(dividingRuleTextColor);
        // Numbers are drawn 2 wider than the rule lines so they stand out against the ticks.
        dividingRuleNumPaint.setStrokeWidth(dividingRuleStrokeWidth + 2);
        dividingRuleNumPaint.setTextSize(dividingRuleTextSize);

        dividingRuleBackgroundPaint.setStyle(Paint.Style.FILL);
        dividingRuleBackgroundPaint.setAntiAlias(true);
        dividingRuleBackgroundPaint.setColor(Color.WHITE);
        dividingRuleBackgroundPaint.setStrokeWidth(columnReferenceStrokeWidth);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(backgroundRadiusStrokeWidth);

        configDefaultIcons();
    }

    /**
     * 更换 Sticker 的 icons 和 setIconEvent 方法
     */
    public void configDefaultIcons() {
        Context context = getContext();
        String key = getNewKey();
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(key, ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        //缩放
        key = getNewKey();
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(key, ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        //旋转
        key = getNewKey();
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(key, ContextCompat.getDrawable(context, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new RotateIconEvent());
        //横向缩放
        key = getNewKey();
        BitmapStickerIcon moreRowRIcon = new BitmapStickerIcon(key, ContextCompat.getDrawable(context, R.mipmap.ic_drop_right), 4);
        moreRowRIcon.setIconEvent(new ZoomIconEvent(true, false));
        //纵向缩放
        key = getNewKey();
        BitmapStickerIcon moreRowDIcon = new BitmapStickerIcon(key, ContextCompat.getDrawable(context, R.mipmap.ic_drop_down), 5);
        moreRowDIcon.setIconEvent(new ZoomIconEvent(false, true));


        // Drawable stickers get all five icons, including the one-axis stretch handles.
        drawable_sticker_icons.clear();
        drawable_sticker_icons.add(deleteIcon);
        drawable_sticker_icons.add(zoomIcon);
        drawable_sticker_icons.add(flipIcon);
        drawable_sticker_icons.add(moreRowRIcon);
        drawable_sticker_icons.add(moreRowDIcon);

        // Text stickers share the same delete, zoom and rotate instances as drawable stickers, but
        // get no one-axis stretch handles.
        text_sticker_icons.clear();
        text_sticker_icons.add(deleteIcon);
        text_sticker_icons.add(zoomIcon);
        text_sticker_icons.add(flipIcon);
    }

    /**
     * This returns the current frame size, which stays 0 until the frame has been set.
     */
    public int getInteriorWidth() {
        return frame.width();
    }

    public int getInteriorHeight() {
        return frame.height();
    }

}
