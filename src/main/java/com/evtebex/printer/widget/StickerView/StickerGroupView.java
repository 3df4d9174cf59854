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
import android.content.res.Configuration;
import android.graphics.Canvas;
import java.util.Collections;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import android.annotation.SuppressLint;
import com.evtebex.printer.dataBaseModel.StickerGroup;
import com.evtebex.printer.dataBaseModel.StickerInfo;
import com.evtebex.printer.dataBaseModel.StickerItem;
import com.evtebex.printer.model.MXBarcodeFormat;
import com.evtebex.printer.model.MXTextAlignment;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import androidx.core.view.ViewCompat;
import com.evtebex.printer.ui.text.CustomTypeface;
import com.evtebex.printer.ui.text.CustomTypefaces;
import com.evtebex.printer.utils.ScreenUtils;
import com.evtebex.printer.utils.zxing.CodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import android.os.Environment;
import android.text.Layout;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.ui.text.TextAttribute;
import com.mx.norvaNo.MultiRowImage;
import com.mx.norvaNo.OpencvUtils.OpenCVUtils;
import com.mx.norvaNo.RowImage;
import android.widget.EditText;
import com.evtebex.printer.utils.FileSizeUtil;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.zs.easy.imgcompress.util.GBMBKBUtil;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

/**
 * 贴纸（页面组件）容器，封装了各种页面组件在该容器中的各种操作
 */
public class StickerGroupView extends FrameLayout {
    private static final String Tag = StickerGroupView.class.getSimpleName();
    //单击检测
    private static final int DEFAULT_MIN_CLICK_DELAY_TIME = 300;
    //四个边距
    protected float leftEdgeDistance = 0;
    /**
     * The four margins are in canvas units, before scale is applied. They are read from the layout
     * attributes, hold the ruler inside the top and left margins, offset where new stickers are
     * placed, and are cropped off every exported bitmap.
     */
    protected float topEdgeDistance = 0;
    protected float rightEdgeDistance = 0;
    protected float bottomEdgeDistance = 0;
    private static final int keyLen = 6;
    /**
     * Snap window in degrees for adjustRotate: an edge angle within 10 degrees of 180, 90, 0 or
     * -90 is turned onto that angle, so an edge at 83 degrees is rotated by 7 to reach 90.
     */
    private static final float adjustRotate = 10;   // 调整角度的基准值
    /**
     * The selected sticker, or null when nothing is selected. The border, text border and control
     * icons are drawn only for it, and taps, undo, remove, replace and the export methods all set
     * or clear it.
     */
    private BaseSticker handlingBaseSticker;

    //七牛上传
    private String uploadToken;
    private UploadManager uploadManager;


    // region 操作监听器
    public interface CallBackListener {
        /**
         * Called by loadStickerImmediately once the number of placed stickers equals the number of
         * saved items.
         */
        void onLoadComplete();
    }

    /**
     * Replaced by each call to loadSticker, so only the listener from the latest load is notified.
     */
    private CallBackListener callBackListener;

    public interface OnEditTextChangeListener {
        void onTextChange(String text);
    }

    private OnEditTextChangeListener onEditTextChangeListener;

    /**
     * Floating editor for a text sticker: showEditText creates and adds it, hideEditText removes
     * it and sets this back to null, and findEditText uses it to leave touches on it to the
     * editor.
     */
    public TextEditTextView plainTextInput;

    /**
     * Mirrors every edit into the TextSticker bound to the editor. It is added at the end of
     * showEditText and removed in hideEditText, so edits reach the sticker only while the editor
     * is open.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An editor with no bound sticker ignores the change rather than writing anywhere.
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
            // afterTextChanged caps the editor height so its bottom stays inside the visible part
            // of the view.
            int tvHeight = plainTextInput.getMeasuredHeight();
            //输入框高度超出可见区域时限制其高度
            float mediaLocation = plainTextInput.getPointF().y;
            // Room below the editor top: view height minus the editor's y, plus the vertical
            // scroll, minus a 75dp margin. For example a height of 1000, y of 300, no scroll and
            // 75dp equal to 225 pixels give 475 before it is divided by scale.
            int maxHeight = (int) (getMeasuredHeight() - mediaLocation + getScrollY() - DensityUtils.dip2px(getContext(), 75));
            maxHeight = (int) (maxHeight / scale);
            // A limit of zero or less means the editor already starts below the visible area, and
            // then no cap is applied.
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
     * History used by undo: addStickerImmediately and remove both push onto it, and undo takes the
     * last entry.
     */
    public List<BaseSticker> getStickersRemember() {
        return stickersRemember;
    }

    /**
     * Entries moved here by undo are taken back by redo from the end.
     */
    public List<BaseSticker> getStickersRedo() {
        return stickersRedo;
    }
    // endregion

    private void runOnUiThread(Runnable runnable) {
        if (isAndroidMainThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * The main thread is identified by its looper, since only that thread owns the main looper.
     */
    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * This value selects the sizing branch in onMeasure, the scroll axes in handleCurrentMode,
     * computeScroll and onTouchUp, the placement rule in setStickerPosition, and the export path
     * in the image methods. Values not matched by a branch fall to the else branches.
     */
    private int directionSlip = 4;// 画纸方向上的滑动，竖向，0；横向，1；固定行高任意方向滑动：4；自由任意方向滑动：5
    //行间距和列间距
    private float rowSpacing = 10;
    /**
     * Gaps that setStickerPosition inserts between a new sticker and the content it is placed
     * after: rowSpacing below when stacking downwards, columnSpacing to the right when stacking
     * sideways.
     */
    private float columnSpacing = 10;

    /**
     * Bit flags for flip(): bit 1 mirrors horizontally and bit 2 vertically, so passing 3 mirrors
     * both ways.
     */
    public static final int FLIP_VERTICALLY = 2;
    public static final int FLIP_HORIZONTALLY = 1;

    /**
     * Quintic ease-out for the Scroller: f(0)=0 and f(1)=1, and f(0.5)=1-(0.5)^5=0.96875, so
     * almost all of a smooth scroll happens in its first half.
     */
    private static final Interpolator sInterpolator =
            new Interpolator() {
                public float getInterpolation(float t) {            // t: 0 --> 1
                    t -= 1.0f;
                    return t * t * t * t * t + 1;                   // f(t) = (t-1)^5 + 1
                }
            };
    //边框
    private int borderColor = Color.RED;// 整个画布外边框
    /**
     * Border colour used instead of borderColor when the selected sticker is locked.
     */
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
    /**
     * Height of one row in canvas units. It sets the content height in mode 4, the spacing of row
     * guides, the ruler step (one small tick is this value divided by 23, so 8 for the default
     * 184), the number of rows exported, and the row a new sticker goes into.
     */
    private float rowReferenceDistance = 184;// 画布内行参考线间的距离
    /**
     * Pixel height that each row gets in exported images: the cropped bitmap is resized so that a
     * rows become rowPixDistance times a pixels, for example 3 rows giving 1656 pixels.
     */
    private float rowPixDistance = 552;//一行的最高像素距离
    private int rowReferenceColor = Color.BLACK;
    private int rowReferenceAlpha = 128;
    private float rowReferenceStrokeWidth = 1;
    /**
     * Number of row guide lines, always one more than row. setRowReferenceCount rejects values of
     * 1 or less and minusRowReferenceCount stops at 2, so those two never take it below two lines,
     * one row.
     */
    private int rowReferenceCount = 2;
    //列参考线
    private boolean columnReferenceLine = false;// 画布内列参考线
    private float columnReferenceDistance = 184;// 画布列参考线间的距离
    private float columnPixDistance = 552;//一列的最高像素距离
    private int columnReferenceColor = Color.BLACK;// 画布内列参考线颜色
    private float columnReferenceStrokeWidth = 1;
    private int columnReferenceAlpha = 128;
    /**
     * Column guides are drawn this many times, starting at the left margin and spaced
     * columnReferenceDistance apart.
     */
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


    /**
     * Equals the 0 passed to onCreateMultiRowImageError and onCreateCreateImageError when there is
     * neither text nor any sticker to render.
     */
    public static final int errorCodeEmpty = 0;
    /**
     * Values for directionSlip; 2 and 3 have no constant here.
     */
    public static final int horizontalDirectionSlip = 1;//方向区分
    public static final int verticalDirectionSlip = 0;//方向区分
    public static final int fixedRowHeightAnyDirectionSlip = 4;//方向区分
    public static final int freeSizeAnyDirectionSlip = 5;//方向区分

    /**
     * Number of rows, kept equal to rowReferenceCount minus 1 by init and by every setter that
     * changes either value.
     */
    private int row;
    /**
     * Number of columns, set only by setColumnReferenceCount and setColumn, which keep it at
     * columnReferenceCount minus 1.
     */
    private int column;
    /**
     * When true, both touch methods defer to FrameLayout and the selection border and icons are
     * not drawn.
     */
    private boolean locked;
    /**
     * The answer returned by onInterceptTouchEvent; reset on ACTION_DOWN and recomputed on the
     * following move and up.
     */
    private boolean isIntercept;
    private boolean showIcons = false;//设置是否显示图标

    private OnStickerOperationListener onStickerOperationListener;
    /**
     * Layer order is list order: index 0 is drawn first and lies at the bottom, and
     * findHandlingSticker searches from the end so the top sticker wins a hit.
     */
    private final List<BaseSticker> baseStickers = new ArrayList<>();//所有组件
    /**
     * Besides newly added stickers this also receives removed ones, which is how undo can put a
     * deleted sticker back.
     */
    private final List<BaseSticker> stickersRemember = new ArrayList<>();
    private final List<BaseSticker> stickersRedo = new ArrayList<>();
    /**
     * Icons for stickers whose control handle type is not 1; text_sticker_icons serves type 1.
     * Each icon's position code decides which corner or edge midpoint it follows.
     */
    private final List<BitmapStickerIcon> drawable_sticker_icons = new ArrayList<>(4);
    private final List<BitmapStickerIcon> text_sticker_icons = new ArrayList<>(4);
    /**
     * Icon found under the finger in onTouchDown; mode 3 sends the move and up events to it.
     */
    private BitmapStickerIcon currentIcon;

    private final Paint borderPaint = new Paint();//外部框线
    private final Path borderPath = new Path();

    private final Paint textBorderPaint = new Paint();//文字框线
    private final Path textBorderPath = new Path();
    /**
     * Dash pattern shared by the text border and the row and column guides.
     */
    protected PathEffect effect = new DashPathEffect(new float[]{9, 3, 3}, 1);

    private final Paint rowReferenceLinePaint = new Paint();//横向参考线
    private final Paint columnReferenceLinePaint = new Paint();//竖向参考线
    private final Paint dividingRulePaint = new Paint();//刻度线
    private final Paint dividingRuleNumPaint = new Paint();//刻度值
    private final Paint dividingRuleBackgroundPaint = new Paint();//刻度线背景色

    private final Paint backgroundPaint = new Paint();//背景色
    //画布框
    private final Rect oldFrame = new Rect();
    /**
     * Content extent computed by onMeasure. Its width and height are the scroll limits, the export
     * clamps and the values returned by getInteriorWidth and getInteriorHeight.
     */
    private final Rect frame = new Rect();
    /**
     * Matrices copied from the selected sticker at touch-down. Every move rebuilds the transform
     * from these copies, so changes do not pile up from one move event to the next.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final Matrix downTextMatrix = new Matrix();
    private final Matrix moveTextMatrix = new Matrix();
    private final Matrix contentMatrix = new Matrix();
    /**
     * Corners of the selected sticker in content coordinates as x,y pairs, refreshed by
     * drawStickers. The border runs corner 1, 2, 4, 3, so corners 1 and 2 form one edge and 3 and
     * 4 the opposite edge; touch math reads the values from the latest draw.
     */
    private final float[] bitmapPoints = new float[8];
    private final float[] bounds = new float[8];
    private final float[] textBounds = new float[8];
    /**
     * Scratch arrays reused on every hit test and centre calculation; isInStickerArea overwrites
     * tmp on each call.
     */
    private final float[] point = new float[2];
    private final PointF currentCenterPoint = new PointF();
    private final float[] tmp = new float[2];
    /**
     * Pinch factor kept by ScaleListener between 0.3 and 1.5; setScale stores it when mode 6 is
     * active.
     */
    private float mScaleFactor = 1.f;

    /**
     * Canvas scale: dispatchDraw scales by it and every touch coordinate is divided by it.
     * setScale sets it to 1 whatever value it receives.
     */
    private float scale = 1;//画布总宽度 与 pageWidth 的比例
    /**
     * Paper width used by onMeasure in mode 4: width = rowReferenceDistance / 23 * 10 * pageWith +
     * left margin, so 184 and 100 give 8000 plus the margin, times scale.
     */
    private float pageWith = 100;//纸张宽度

    /**
     * Baselines taken at touch-down; the later move divides a new distance by one of these to get
     * a scale factor, or subtracts oldRotation to get an angle.
     */
    private float oldDistance = 0f;
    private float oldDistanceToY = 0f;
    private float oldDistanceToX = 0f;
    private float oldRotation = 0f;
    private float downX;
    private float downY;
    private float lastDownX;
    private float lastDownY;
    /**
     * Down position from onInterceptTouchEvent in canvas units, without scroll; the hit tests add
     * the scroll themselves.
     */
    private float interceptDownX;
    private float interceptDownY;
    /**
     * Platform touch slop, compared with coordinates already divided by scale.
     */
    private int touchSlop;
    /**
     * Centre of the selected sticker in content coordinates, the pivot for pinch and rotation; it
     * is (0,0) when nothing is selected.
     */
    private PointF midPoint = new PointF();
    private PointF leftMidPoint = new PointF();
    private PointF topMidPoint = new PointF();
    private boolean isInterceptMove;
    /**
     * Gesture state using the ActionMode numbers: 0 none, 1 drag, 2 pinch, 3 icon, 4 tap, 5
     * scroll, 6 scale. onTouchUp and ACTION_POINTER_UP reset it to 0.
     */
    private int currentMode = 0;
    /**
     * Time of the last single tap on the selected sticker; a second tap within minClickDelayTime
     * counts as a double tap.
     */
    private long lastClickTime = 0;
    private int minClickDelayTime = DEFAULT_MIN_CLICK_DELAY_TIME;

    private ScaleGestureDetector mScaleDetector;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;

    private RectF iconRect = new RectF();

    private boolean allowScale = true;
    private boolean autoChangeRowReferenceCountByTextContent = true;//根据文字内容进行行数自动变化

    /**
     * Bound to the main looper, so work posted from Glide's worker thread or a plain thread runs
     * on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    //单击回调，在主线程通知监听器
    private final Runnable onClickRunnable = new Runnable() {
        @Override
        public void run() {
            performClick();
            if (onStickerOperationListener != null && handlingBaseSticker != null) {
                runOnUiThread(() -> onStickerOperationListener.onStickerClicked(handlingBaseSticker));
            }
        }
    };

    /**
     * All three constructors pass their arguments on to init.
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

    /**
     * Multiplies the running factor by each pinch step and clamps it, so 1.2 followed by a step of
     * 1.4 gives 1.68, which is held at 1.5.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.3f, Math.min(mScaleFactor, 1.5f));
            RBQLog.e("onInterceptTouchEvent onScale:" + mScaleFactor);
            invalidate();
            return true;
        }
    }

    /**
     * Order matters: attributes are read before the paints are configured, because each paint
     * copies a colour, alpha or width resolved just above, and icons are built last.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyle) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A tracker is obtained here and reused for every gesture until the view is detached.
        mVelocityTracker = VelocityTracker.obtain();
        mScroller = new Scroller(context, sInterpolator);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.StickerGroupView, defStyle, 0);

            // Attributes are read by position in the styleable array, so every literal index must
            // stay in step with the declaration order of that styleable.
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
            a.recycle();
        }

        // With the default two guide lines this gives one row.
        row = rowReferenceCount - 1;

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setAlpha(borderAlpha);
        borderPaint.setStrokeWidth(borderStrokeWidth);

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

        // Builds the default control icons now so touch handling has them before any sticker is
        // selected.
        configDefaultIcons();
    }

    /**
     * 更换 Sticker 的 icons 和 setIconEvent 方法
     */
    public void configDefaultIcons() {
        Context context = getContext();
        // getNewKey repeats until the random key matches no sticker or icon already in the lists.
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


        // The lists are cleared first, so calling this again replaces the icons instead of adding
        // more.
        drawable_sticker_icons.clear();
        drawable_sticker_icons.add(deleteIcon);
        drawable_sticker_icons.add(zoomIcon);
        drawable_sticker_icons.add(flipIcon);
        drawable_sticker_icons.add(moreRowRIcon);
        drawable_sticker_icons.add(moreRowDIcon);

        text_sticker_icons.clear();
        text_sticker_icons.add(deleteIcon);
        text_sticker_icons.add(zoomIcon);
        text_sticker_icons.add(flipIcon);
    }

    /**
     * Reads the frame from the last onMeasure pass, so it is 0 before the view is first measured.
     */
    public int getInteriorWidth() {
        return frame.width();
    }

    public int getInteriorHeight() {
        return frame.height();
    }

    public void setDirectionSlip(int directionSlip) {
        this.directionSlip = directionSlip;
        invalidate();
    }
    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }
    public void setDividingRuleTextSize(float dividingRuleTextSize) {
        this.dividingRuleTextSize = dividingRuleTextSize;
       invalidate();
    }




    public void setRowSpacing(float rowSpacing) {
        this.rowSpacing = rowSpacing;
        invalidate();
    }

    public void setColumnSpacing(float columnSpacing) {
        this.columnSpacing = columnSpacing;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderAlpha(int borderAlpha) {
        this.borderAlpha = borderAlpha;
        invalidate();
    }

    public void setBorderStrokeWidth(float borderStrokeWidth) {
        this.borderStrokeWidth = borderStrokeWidth;
        invalidate();
    }

    public void setShowTextBorder(boolean showTextBorder) {
        this.showTextBorder = showTextBorder;
        invalidate();
    }

    public void setTextBorderColor(int textBorderColor) {
        this.textBorderColor = textBorderColor;
        invalidate();
    }

    public void setTextBorderAlpha(int textBorderAlpha) {
        this.textBorderAlpha = textBorderAlpha;
        invalidate();
    }

    public void setTextBorderStrokeWidth(float textBorderStrokeWidth) {
        this.textBorderStrokeWidth = textBorderStrokeWidth;
        invalidate();
    }
    public void setRowReferenceLine(boolean rowReferenceLine) {
        this.rowReferenceLine = rowReferenceLine;
        invalidate();
    }

    /**
     * The two-argument form lets the export methods switch guides off and back on without
     * scheduling extra draws in between.
     */
    public void setRowReferenceLine(boolean rowReferenceLine,boolean isInvalidate) {
        this.rowReferenceLine = rowReferenceLine;
        if(!isInvalidate)return;
        invalidate();
    }

    public void setRowReferenceDistance(int rowReferenceDistance) {
        this.rowReferenceDistance = rowReferenceDistance;
        invalidate();
    }

    public void setRowReferenceColor(int rowReferenceColor) {
        this.rowReferenceColor = rowReferenceColor;
        invalidate();
    }

    public void setRowReferenceAlpha(int rowReferenceAlpha) {
        this.rowReferenceAlpha = rowReferenceAlpha;
        invalidate();
    }

    public void setRowReferenceStrokeWidth(float rowReferenceStrokeWidth) {
        this.rowReferenceStrokeWidth = rowReferenceStrokeWidth;
        invalidate();
    }
    /**
     * Ignores an unchanged value and anything of 1 or less; otherwise row becomes count minus 1 (4
     * gives 3 rows) and both listeners are notified through runOnUiThread.
     */
    public void setRowReferenceCount(int rowReferenceCount) {
        if(this.rowReferenceCount == rowReferenceCount)return;
        if(rowReferenceCount <= 1)return;
        this.rowReferenceCount = rowReferenceCount;
        this.row=rowReferenceCount-1;
        invalidate();
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onRowLineCountChange(rowReferenceCount));
        }
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onRowChange(row));
        }
    }
    /**
     * Stops at two lines, so at least one row remains, and records whether the count should follow
     * the text content.
     */
    public void minusRowReferenceCount(boolean autoChangeRowReferenceCountByTextContent) {
        if(this.rowReferenceCount > 2){
            this.rowReferenceCount--;
            this.row=rowReferenceCount-1;
            this.autoChangeRowReferenceCountByTextContent=autoChangeRowReferenceCountByTextContent;
            invalidate();
            if (onStickerOperationListener != null) {
                runOnUiThread(()->onStickerOperationListener.onRowLineCountChange(rowReferenceCount));
            }
            if (onStickerOperationListener != null) {
                runOnUiThread(()->onStickerOperationListener.onRowChange(row));
            }
        }
    }
    /**
     * Has no upper limit; each call adds one row and sends one pair of notifications.
     */
    public void plusRowReferenceCount(boolean autoChangeRowReferenceCountByTextContent) {
            this.rowReferenceCount++;
            this.row=rowReferenceCount-1;
            this.autoChangeRowReferenceCountByTextContent=autoChangeRowReferenceCountByTextContent;
            invalidate();
            if (onStickerOperationListener != null) {
                runOnUiThread(()->onStickerOperationListener.onRowLineCountChange(rowReferenceCount));
            }
            if (onStickerOperationListener != null) {
                runOnUiThread(()->onStickerOperationListener.onRowChange(row));
            }
    }

    public void setColumnReferenceLine(boolean columnReferenceLine,boolean isInvalidate) {
        this.columnReferenceLine = columnReferenceLine;
        if(!isInvalidate)return;
        invalidate();
    }

    public void setColumnReferenceDistance(int columnReferenceDistance) {
        this.columnReferenceDistance = columnReferenceDistance;
        invalidate();
    }

    public void setColumnReferenceColor(int columnReferenceColor) {
        this.columnReferenceColor = columnReferenceColor;
        invalidate();
    }

    public void setColumnReferenceStrokeWidth(float columnReferenceStrokeWidth) {
        this.columnReferenceStrokeWidth = columnReferenceStrokeWidth;
        invalidate();
    }

    public void setColumnReferenceAlpha(int columnReferenceAlpha) {
        this.columnReferenceAlpha = columnReferenceAlpha;
        invalidate();
    }
    /**
     * Same rules as setRowReferenceCount: an unchanged value or one of 1 or less is ignored, and
     * column becomes count minus 1.
     */
    public void setColumnReferenceCount(int columnReferenceCount) {
        if(this.columnReferenceCount == columnReferenceCount)return;
        if(columnReferenceCount <=1)return;
        this.columnReferenceCount = columnReferenceCount;
        this.column=columnReferenceCount-1;
        invalidate();
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onColumnLineCountChange(columnReferenceCount));
        }
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onColumnChange(column));
        }

    }

    public int getRow() {
        return row;
    }
    /**
     * Row-based counterpart of setRowReferenceCount: row 3 sets rowReferenceCount to 4; zero,
     * negative or unchanged values are ignored.
     */
    public void setRow(int row) {
        // 只有当行数真正变化时才更新
        if (this.row == row || row <= 0) return;
        this.row = row;

        // 更新参考线数量（row+1）
        this.rowReferenceCount = row + 1;
        invalidate();
        // 通知监听器行数变化
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onRowLineCountChange(rowReferenceCount));
        }
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onRowChange(this.row));
        }
    }

    public int getColumn() {
        return column;
    }

    /**
     * Accepts 0, which sets columnReferenceCount to 1, a value setColumnReferenceCount itself
     * refuses.
     */
    public void setColumn(int column) {
        // 只有当列数真正变化时才更新
        if (this.column == column || column < 0) return;
        this.column = column;

        // 更新参考线数量（column+1）
        this.columnReferenceCount = column + 1;
        invalidate();
        // 通知监听器列数变化
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onColumnLineCountChange(columnReferenceCount));
        }
        if (onStickerOperationListener != null) {
            runOnUiThread(()->onStickerOperationListener.onColumnChange(this.column));
        }
    }

    public boolean isDividing() {
        return dividing;
    }

    public void setDividing(boolean dividing) {
        this.dividing = dividing;
        invalidate();
    }

    public void setDividing(boolean dividing,boolean isInvalidate) {
        this.dividing = dividing;
        if(!isInvalidate)return;
        invalidate();
    }

    /**交换图层*/
    public void swapLayers(int i,int j){
        if(baseStickers.size()>i&&baseStickers.size()>j){
            Collections.swap(baseStickers,i,j);
            invalidate();
        }
    }
    /**移到顶层*/
    public void moveTop(BaseSticker sticker){
        if(sticker == null)return;
        baseStickers.remove(sticker);
        baseStickers.add(baseStickers.size(),sticker);
        invalidate();
    }
    /**移到底层*/
    public void moveBottom(BaseSticker sticker){
        if(sticker == null)return;
        baseStickers.remove(sticker);
        baseStickers.add(0,sticker);
        invalidate();
    }

    /**发送到指定图层*/
    public void sendToLayer(int fromIndex,int toIndex){
        if(baseStickers.size()>fromIndex&&baseStickers.size()>toIndex){
            BaseSticker sticker = baseStickers.get(fromIndex);
            baseStickers.remove(fromIndex);
            baseStickers.add(toIndex,sticker);
            invalidate();
        }
    }





    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Vertical mode: width is the parent's, height is the lowest text or sticker bottom plus
        // top and bottom margins, but never less than the parent: content at 1500 with margins of
        // 20 and 20 in a 1200 parent gives 1540.
        if(directionSlip == 0){
            int childContentMaxBottom = (int) getChildContentMaxBottom();
            int stickerContentMaxBottom = (int) getStickerMaxBottom();
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            int requestedHeight = Math.max((int) (Math.max(childContentMaxBottom, stickerContentMaxBottom) + topEdgeDistance + bottomEdgeDistance), parentHeight);
            frame.set(0, 0, parentWidth, requestedHeight);
        }else if(directionSlip==1){
            int childContentMaxRight = (int) getChildContentMaxRight();
            int stickerContentMaxRight = (int) getStickerMaxRight();

            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int requestedWidth = Math.max((int) (Math.max(childContentMaxRight, stickerContentMaxRight) + leftEdgeDistance + rightEdgeDistance), parentWidth);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            frame.set(0, 0, requestedWidth, parentHeight);
        }else if(directionSlip==4){
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int childContentMaxBottom = (int) getChildContentMaxBottom();
            int stickerContentMaxBottom = (int) getStickerMaxBottom();
            float requestedWidth = (rowReferenceDistance/23*10*pageWith+leftEdgeDistance)*scale; // 宽度为页面宽度 + 左边距
            float requestedHeight = MeasureSpec.getSize(heightMeasureSpec);
            // A row count of 0 leaves the height at the parent's size.
            if(row>0){
                requestedHeight = (rowReferenceDistance*row+topEdgeDistance+bottomEdgeDistance)*scale;// 高度为参考线*行数+上边距+下边距（降级为参考线范围内剪裁）
            }

            // The listener gets the old width and the new width in unscaled units; oldFrame then
            // takes frame as it was before this pass, because frame is only updated at the end.
            if(oldFrame.width()!=requestedWidth){
                if (onStickerOperationListener != null) {
                    runOnUiThread(()->onStickerOperationListener.onInteriorWidthChanged(oldFrame.width(), (int) (requestedWidth/scale)));
                }
                oldFrame.set(0, 0, frame.width(), frame.height());
            }
            if(oldFrame.height()!=requestedHeight){
                if (onStickerOperationListener != null) {
                    // Copied into a local so the lambda can capture it.
                    float newHeight = requestedHeight;
                    runOnUiThread(()->onStickerOperationListener.onInteriorHeightChanged(oldFrame.height(), (int) (newHeight/scale)));
                }
                oldFrame.set(0, 0, frame.width(), frame.height());
            }
            frame.set(0, 0, (int) requestedWidth, (int) requestedHeight);
        } else{
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            // 获取子视图最大边界
            int childContentMaxRight = (int) getChildContentMaxRight();
            int childContentMaxBottom = (int) getChildContentMaxBottom();
            // 获取贴纸最大边界
            int stickerRight = (int) getStickerMaxRight();
            int stickerBottom = (int) getStickerMaxBottom();

            // 计算出内容区域大小
            int requestedWidth = Math.max(Math.max(childContentMaxRight, stickerRight) + (int) rightEdgeDistance, parentWidth);
            int requestedHeight = Math.max(Math.max(childContentMaxBottom, stickerBottom) + (int) bottomEdgeDistance, parentHeight);

            if(oldFrame.width()!=requestedWidth){
                if (onStickerOperationListener != null) {
                    runOnUiThread(()->onStickerOperationListener.onInteriorWidthChanged(oldFrame.width(), requestedWidth));
                }
                oldFrame.set(0, 0, frame.width(), frame.height());
            }
            if(oldFrame.height()!=requestedHeight){
                if (onStickerOperationListener != null) {
                    runOnUiThread(()->onStickerOperationListener.onInteriorHeightChanged(oldFrame.height(), requestedHeight));
                }
                oldFrame.set(0, 0, frame.width(), frame.height());
            }

            frame.set(0, 0, requestedWidth, requestedHeight);
        }
    }

    /**
     * 设置贴纸组scale与dip一致，内容大小按成比例滚动
     * @param scale  比例
     */
    public void setContentScale(float scale) {
        contentMatrix.setScale(scale, scale);
        invalidate();
    }

    public Matrix getContentMatrix() {
        return contentMatrix;
    }
    public boolean isAutoChangeRowReferenceCountByTextContent() {
        return autoChangeRowReferenceCountByTextContent;
    }

    public void setAutoChangeRowReferenceCountByTextContent(boolean autoChangeRowReferenceCountByTextContent) {
        this.autoChangeRowReferenceCountByTextContent = autoChangeRowReferenceCountByTextContent;
        invalidate();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.scale(scale, scale);

        super.dispatchDraw(canvas);
        // Requesting layout on each draw makes onMeasure run again, so frame follows stickers as
        // they are dragged or resized.
        requestLayout();
        drawStickers(canvas); // 绘制贴纸
        drawReferenceLine(canvas);
        drawDividingRule(canvas);
    }
    private void drawRightBorder(Canvas canvas){
        Paint borderPaint = new Paint();
        borderPaint.setColor(Color.BLUE);
    }

    /**绘制参考线*/
    private void drawReferenceLine(Canvas canvas){
        // The variable named lineX holds a y coordinate; each row guide runs from the left margin
        // to the right edge of the visible area.
        if(directionSlip==4){ //整体移动
             if(rowReferenceLine){ // 绘制行参考线
                 // 获取视图的滚动偏移量（按 scale 换算）
                 float scrollX = (getScrollX()/scale);

                 // 获取屏幕实际宽度
                 int fixedWidth = getResources().getDisplayMetrics().widthPixels;

                 // 计算参考线范围
                 float screenWidth = canvas.getClipBounds().width();

                 // A red segment in the left margin, offset by scrollX, stays at the left of the
                 // screen while the content scrolls sideways.
                 for (int i = 1; i < rowReferenceCount-1&&rowReferenceCount>2; i++) {
                     float lineX = topEdgeDistance + (rowReferenceDistance * i);
                     Path path = new Path();
                     path.moveTo(leftEdgeDistance, lineX);
                     // 从屏幕内容左边界开始，绘制到屏幕右边界（加上滚动偏移）
                     path.lineTo(scrollX + screenWidth, lineX);
                     // The colour is reset at the top of each pass because the previous pass left
                     // the paint red.
                     rowReferenceLinePaint.setColor(rowReferenceColor);
                     canvas.drawPath(path, rowReferenceLinePaint);

                     ///左边虚线，长度等于页边距
                     rowReferenceLinePaint.setColor(Color.RED);
                     Path pathLeft = new Path();
                     pathLeft.moveTo(leftEdgeDistance / 4f + scrollX, lineX); // 从参考线的左边界开始
                     pathLeft.lineTo(leftEdgeDistance + scrollX, lineX); // 绘制到参考线的左边边界
                     canvas.drawPath(pathLeft, rowReferenceLinePaint);

                 }
             }
             if(columnReferenceLine){ // 绘制列参考线
                 for (int i = 0; i < columnReferenceCount; i++) {
                     // Column guides run from the top margin down to the last row line, top +
                     // distance * (count - 1): with 3 lines that is top + 368.
                     if(rowReferenceCount-1<0)return;
                     float lineX = leftEdgeDistance + columnReferenceDistance * i;
                     float lineY = topEdgeDistance + rowReferenceDistance * (rowReferenceCount-1);
                     Path path = new Path();
                     path.moveTo(lineX, topEdgeDistance);
                     path.lineTo(lineX, lineY);
                     canvas.drawPath(path, columnReferenceLinePaint);
                 }
             }
         }
    }

    /**
     * Draws a ruler in the top and left margins that follows the scroll so it stays on screen.
     * With distance 184 a small tick falls every 8 units, a medium one every 40 and a long
     * labelled one every 80; the distance must be at least 23 so the step is positive.
     */
    private void drawDividingRule(Canvas canvas){
        if(dividing){
            int leftStart = (int) (leftEdgeDistance);
            // 获取视图的滚动偏移量
            int scrollX = (int) (getScrollX()/scale);
            int scrollY = (int)(getScrollY()/scale);
            int fixedWidth = getResources().getDisplayMetrics().widthPixels;
            float screenWidth = canvas.getClipBounds().width();
            // 计算刻度线的最大范围
            float max = scrollX+screenWidth;
            // Tick lengths grow with importance: small ticks span the lowest quarter of the
            // margin, medium ones half of it and long ones three quarters.
            int miniRuleStep = (int) (rowReferenceDistance/23);
            int rulerStep =  miniRuleStep*5; // 刻度间距  mini值(原尺寸为实时尺寸1/23)
            int bigRuleStep =  miniRuleStep*10; // 刻度间距  mini值(原尺寸为实时尺寸1/23)
            // 从左边距开始绘制横向刻度线，直到最大范围
            for (int i = leftStart; i <= max; i = i + miniRuleStep) {
                // Offset from the left margin; since i moves in small steps, every offset is a
                // multiple of miniRuleStep.
                int hdegging = (i - leftStart);
                RBQLog.i("drawDividingRule",hdegging+",max:"+max+",scrollX:"+scrollX+",screenWidth:"+screenWidth);
                // 绘制mini刻度线
                if(hdegging%miniRuleStep==0&&hdegging%rulerStep !=0&& hdegging%bigRuleStep !=0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(i, scrollY+topEdgeDistance/4*3, i, scrollY+topEdgeDistance, dividingRulePaint);
                }

                // 绘制刻度线
                if(hdegging%rulerStep==0&&hdegging%bigRuleStep!=0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(i, scrollY+topEdgeDistance/2, i, scrollY+topEdgeDistance, dividingRulePaint);
                }

                // 绘制长刻度线和刻度值
                if (hdegging%bigRuleStep == 0) {
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(i, scrollY+topEdgeDistance/4, i, scrollY+topEdgeDistance, dividingRulePaint);
                    // 绘制刻度值
                    String text = String.valueOf(hdegging/bigRuleStep); // 刻度值以厘米为单位
                    dividingRuleNumPaint.setColor(dividingRuleTextColor);
                    canvas.drawText(text, i+10, scrollY+topEdgeDistance / 2, dividingRuleNumPaint); // 放在刻度线的下方
                    // Labels count long ticks (80 units apart in the example gives 0, 1, 2), and a
                    // unit label sits after the first.
                    if(hdegging==0){
                        dividingRuleNumPaint.setColor(dividingRuleColor);
                        canvas.drawText("cm", i+35, scrollY+topEdgeDistance / 2, dividingRuleNumPaint); // 放在刻度线的下方
                    }
                }
            }
            // The vertical ruler runs from the top margin to the bottom of the visible area less
            // the bottom margin, shifted by the scroll.
            int startValue = (int) topEdgeDistance;

            // 从上边距开始，直到可见高度-下边距+scrollY
            for (int i = startValue; i <=  canvas.getClipBounds().height()-bottomEdgeDistance+scrollY ; i = i  + miniRuleStep) {
                int hdegging = (i - startValue);
                // 绘制mini刻度线
                if(hdegging%miniRuleStep==0&&hdegging%rulerStep !=0&& hdegging%bigRuleStep !=0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(scrollX+leftEdgeDistance/4, i, scrollX+leftEdgeDistance/2, i, dividingRulePaint);
                }
                // 绘制刻度线
                if(hdegging%rulerStep==0&&hdegging%bigRuleStep!=0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(scrollX+leftEdgeDistance/4, i, scrollX+leftEdgeDistance/4*3, i, dividingRulePaint);
                }

                // 绘制长刻度线和刻度值
                if(hdegging%bigRuleStep==0){
                    dividingRuleNumPaint.setColor(dividingRuleColor);
                    canvas.drawLine(scrollX+leftEdgeDistance/4, i, scrollX+leftEdgeDistance, i, dividingRulePaint);
                    // 绘制刻度值
                    String text = String.valueOf(hdegging/bigRuleStep); // 刻度值以厘米为单位
                    dividingRuleNumPaint.setColor(dividingRuleTextColor);
                    // Each label is drawn rotated 90 degrees about its own anchor, and the canvas
                    // is turned back at once so later drawing is not rotated.
                    canvas.rotate(90, scrollX+leftEdgeDistance / 2, i+10);
                    canvas.drawText(text, scrollX+leftEdgeDistance / 2, i+10, dividingRuleNumPaint); // 放在刻度线的左侧
                    canvas.rotate(-90, scrollX+leftEdgeDistance / 2, i+10);
                }
            }

        }
    }


    /**
     * The delta is measured from the scroller's final position, not the current scroll, so a call
     * made during an animation aims from where that animation would end: final (0,0) and target
     * (300,500) give (300,500).
     */
    public void smoothScrollTo(int destX, int destY) {
        int scrollX = mScroller.getFinalX();
        int scrollY = mScroller.getFinalY();
        int dx = destX - scrollX;
        int dy = destY - scrollY;
        smoothScrollBy(dx, dy);
    }

    public void smoothScrollBy(int dx, int dy) {
        // Starts from the previous target with the Scroller's default duration; invalidate
        // triggers computeScroll on the next frame.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns once the animation is over, which also ends the postInvalidate chain below.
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
        // Schedules another frame so the next animation step gets applied.
        postInvalidate();
    }

    /**
     * Stickers are drawn in list order, so later ones cover earlier ones.
     */
    protected void drawStickers(Canvas canvas) {
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker sticker = baseStickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }
        // Decorations only for a selected sticker while the view is unlocked.
        if (handlingBaseSticker != null && !locked) {
            // Refreshes bitmapPoints for this frame; onTouchDown and the stretch methods read
            // these values later.
            getStickerPoints(handlingBaseSticker, bitmapPoints);


            float x1 = bitmapPoints[0];
            float y1 = bitmapPoints[1];
            float x2 = bitmapPoints[2];
            float y2 = bitmapPoints[3];
            float x3 = bitmapPoints[4];
            float y3 = bitmapPoints[5];
            float x4 = bitmapPoints[6];
            float y4 = bitmapPoints[7];
            // The centre is the midpoint of the diagonal corners 1 and 4: (10,20) and (110,70)
            // give (60,45). Drawing therefore updates the sticker's stored centre.
            handlingBaseSticker.setCenterX((x1 + x4) * 0.5f);
            handlingBaseSticker.setCenterY((y1 + y4) * 0.5f);
            borderPath.reset();
            borderPath.moveTo(x1, y1);
            borderPath.lineTo(x2, y2);
            borderPath.lineTo(x4, y4);
            borderPath.lineTo(x3, y3);
            borderPath.lineTo(x1, y1);
            // A locked sticker gets the grey border and no icons.
            if (handlingBaseSticker.isLock()) {
                borderPaint.setColor(borderColorGray);
            } else {
                borderPaint.setColor(borderColor);
            }
            canvas.drawPath(borderPath, borderPaint);

            // The dashed text border maps the text bounds through the sticker's text transform,
            // which can differ from the sticker outline.
            if (handlingBaseSticker instanceof TextSticker && showTextBorder) { //TextBorder
                TextSticker text_sticker = (TextSticker) handlingBaseSticker;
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
            // The icon angle is the direction of the edge from corner 3 to 4, so icons turn with
            // the sticker; an unrotated sticker gives 0.
            if (showIcons && !handlingBaseSticker.isLock()) {
                float rotation = calculateRotation(x4, y4, x3, y3);
                // icon positions: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom, 4 middle-right, 5 middle-bottom
                if (handlingBaseSticker.getControlHandleType() == 1) {
                    // Text stickers (control handle type 1) use the three text icons; both loops
                    // place each icon on the corner or edge midpoint named by its position code.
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
     * Rotates the icon about its own centre, then moves it so that centre lands on (x, y): a 48x48
     * icon placed at (100,200) turns about (24,24) and is shifted by (76,176).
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
            float temp = sticker.getMappedBound().bottom;
            if (i == 0) {
                val = temp;
            } else {
                if (temp > val) val = temp;
            }
        }
        return val;
    }

    /**
     * Same search over the given list instead of baseStickers.
     */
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

    /**
     * Topmost mapped edge of all stickers, 0 when there are none.
     */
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
        // Vertical span of all stickers from highest top to lowest bottom.
        return getStickerMaxBottom() - getStickerMinTop();
    }

    public float getStickerMaxHeight(List<BaseSticker> Stickers) {
        return getStickerMaxBottom(Stickers) - getStickerMinTop(Stickers);
    }

    /**
     * Uses the child views' layout bottoms, unlike getChildContentMaxBottom, which estimates text
     * height.
     */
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

    /**
     * Estimates how far child text reaches down; children that are not TextViews count as 0.
     */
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
                    // Line count comes from splitting on newlines, and split drops trailing empty
                    // parts, so "a\n" counts as one line.
                    String[] strings = text.split("\n");
                    height += text_view.getLineHeight() * strings.length;
                }
                // For example a line height of 60, three lines, padding of 10 and a top margin of
                // 40 give 230.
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

    /**
     * Highest layout top among child views, 0 when there are none.
     */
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

    /**
     * Only stickers whose left is beyond minX take part; 0 doubles as the "nothing found yet"
     * marker, so the result is 0 when none qualifies.
     */
    public float getStickerMinLeft(List<BaseSticker> stickers, float minX) {
        float val = 0f;
        for (int i = 0; i < stickers.size(); i++) {
            BaseSticker sticker = stickers.get(i);
            float temp = sticker.getMappedBound().left;
            if (temp > minX) {
                // A candidate with left exactly 0 never sets val, since 0 is read as "not set".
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

    /**
     * Width of the widest text line plus padding and the left margin; children that are not
     * TextViews count as 0.
     */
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
                        // Each line gets an allowance of 10% of the font height times the screen
                        // density: a 40 pixel font at density 3 adds 12.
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

    /**
     * Same width estimate, adjusted for text alignment in the frame.
     */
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
                        len += getFontHeight(paint) * 0.1f * density(getContext());
                        if (len > width) width = (int) len;
                    }
                }
                int gravity = text_view.getGravity();
                RBQLog.i("gravity:" + gravity);
                // Centred text reaches half its width past the middle: a width of 200 in a frame
                // 1000 wide gives 600. Only the exact gravity combinations CENTER_HORIZONTAL|TOP
                // and END|TOP are matched.
                if (gravity == (Gravity.CENTER_HORIZONTAL | Gravity.TOP)) {
                    width = (float) (width * 0.5 + frame.width() * 0.5);
                    RBQLog.i("gravity==Gravity.CENTER_HORIZONTAL right:" + width);
                }
                // End-aligned text reaches the frame's right edge less the right margin.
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
            if (x > left && x < right && y > top && y < bottom) {
                temp_view = child;
                break;
            }


        }
        return temp_view;
    }

    /**
     * Stores the factor, but scale itself is always set to 1 here.
     */
    public void setScale(float v) {
        mScaleFactor = v;
        scale = 1;
        invalidate();
    }

    public float getScale() {
        return scale;
    }


    /**
     * Only the first TextView child decides; since an EditText is a TextView, an open editor
     * counts. With no TextView child the result is false.
     */
    public Boolean isNotNullText() {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View childView = getChildAt(i);
            if (childView instanceof TextView) {
                return !TextUtils.isEmpty(((TextView) childView).getText());
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A locked view lets FrameLayout decide and never starts its own gesture.
        if (locked) return super.onInterceptTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                Log.i("RBQLog", "[ StickerView ( onInterceptTouchEvent ) ]: ACTION_MOVE");
                // Touches that began on the open editor are always left to it.
                if (findEditText(interceptDownX, interceptDownY)) {
                    setScale(1f);
                    return super.onInterceptTouchEvent(event);
                }
                // Once the finger travels beyond the slop in either axis, the gesture is taken
                // from the child so the group can drag or scroll.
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
                // On release: a moved gesture stays with the group; a tap on a child view goes to
                // that child; otherwise the group takes it only if an icon or sticker was hit.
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
                // A tap on a child view with no sticker under it clears the current selection.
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
                // Down coordinates are stored in canvas units and used by every later branch of
                // this gesture.
                interceptDownX = event.getX() / scale;
                interceptDownY = event.getY() / scale;
                RBQLog.i(Tag, "[ StickerView ( onInterceptTouchEvent ) ]: ACTION_DOWN,x=" + interceptDownX + ",y=" + interceptDownY);
                if (findEditText(interceptDownX, interceptDownY)) {
                    setScale(1f);
                    return super.onInterceptTouchEvent(event);
                }
                // Take the gesture when an icon or sticker is under the finger, or when no child
                // view is.
                isIntercept = !(findCurrentIconTouched(interceptDownX, interceptDownY) == null && findHandlingSticker(interceptDownX, interceptDownY) == null) || getChildView(interceptDownX, interceptDownY) == null;
                // onTouchDown runs here instead of from onTouchEvent so the mode is set even when
                // a child view ends up with the gesture.
                onTouchDown(event);
                invalidate();
            }
            break;
        }
        Log.i("RBQLog", "事件" + (isIntercept ? "拦截" : "不拦截"));
        return isIntercept;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);

        mVelocityTracker.addMovement(event);
        int action = event.getActionMasked();
        switch (action) {
            // ACTION_DOWN needs no work because onTouchDown already ran from
            // onInterceptTouchEvent.
            case MotionEvent.ACTION_DOWN:
            default:
                break;
            // A second finger starts a pinch on the selected sticker (mode 2) when both fingers
            // are inside it and the first did not land on an icon; otherwise the view enters scale
            // mode 6.
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.i("RBQLog", "[ StickerView ( onTouchEvent ) ]:ACTION_POINTER_DOWN ");
                oldDistance = calculateDistance(event);
                oldRotation = calculateRotation(event);
                // The one-argument form returns midPoint unchanged, so the pinch pivot stays at
                // the sticker centre found at touch-down.
                midPoint = calculateMidPoint(event);

                if (handlingBaseSticker != null
                        && isInStickerArea(handlingBaseSticker, event.getX(1) / scale, event.getY(1) / scale)
                        && isInStickerArea(handlingBaseSticker, event.getX(0) / scale, event.getY(0) / scale)
                        && findCurrentIconTouched(downX, downY) == null) {
                    currentMode = 2;
                } else {
                    currentMode = 6;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                invalidate();
                break;
            // Lifting one finger ends the pinch; mode 0 makes further moves of the remaining
            // finger do nothing until the next down.
            case MotionEvent.ACTION_POINTER_UP:
                if (currentMode == 2
                        && handlingBaseSticker != null
                        && onStickerOperationListener != null) {
                    runOnUiThread(() -> onStickerOperationListener.onStickerZoomFinished(handlingBaseSticker));
                }
                currentMode = 0;
                break;
        }
        return true;
    }

    /**
     * Sets up a gesture: converts the touch to canvas units, records distance and angle baselines
     * against the corners from the last draw, then picks icon, drag or scroll mode.
     */
    protected void onTouchDown(MotionEvent event) {
        downX = event.getX() / scale;
        downY = event.getY() / scale;
        midPoint = calculateMidPoint();
        calculateLeftMidPoint();

        // The scroll is added because bitmapPoints hold content coordinates while the touch is
        // relative to the view.
        int scrollX = (int) (getScrollX() / scale);
        int scrollY = (int) (getScrollY() / scale);
        RBQLog.i(Tag, "[onTouchDown] downX:" + downX + ", downY:" + downY + ", midPoint.x:" + midPoint.x + ", midPoint.y:" + midPoint.y);

        // 计算左上角到点击点的距离
        oldDistance = calculateDistance(bitmapPoints[0], bitmapPoints[1], downX + scrollX, downY + scrollY);
        // 计算点击点到 bitmapPoints[0,1] 与 bitmapPoints[4,5] 连线的距离
        oldDistanceToY = distancePointToLine(downX + scrollX, downY + scrollY, bitmapPoints[0], bitmapPoints[1], bitmapPoints[4], bitmapPoints[5]);
        // 计算点击点到上边中点距离
        oldDistanceToX = calculateDistance((bitmapPoints[0] + bitmapPoints[2]) * 0.5F, (bitmapPoints[1] + bitmapPoints[3]) * 0.5F, downX + scrollX, downY + scrollY);
        // 计算扭转角度
        oldRotation = calculateRotation(midPoint.x, midPoint.y, downX + scrollX, downY + scrollY);

        // Chooses the gesture target: an icon of the selected sticker takes precedence even when
        // another sticker lies under the finger.
        BaseSticker sticker = findHandlingSticker(downX, downY);
        RBQLog.i(Tag, "sticker为null: " + (sticker == null ? "YES" : "NO") + ", sticker==handlingSticker:" + (sticker != handlingBaseSticker ? "NO" : "YES"));
        if (handlingBaseSticker != null) {
            currentIcon = findCurrentIconTouched(downX, downY);
        }
        if (sticker == null && currentIcon != null) {
            sticker = handlingBaseSticker;
        }
        // Drag or icon mode needs the selected sticker; touching any other sticker or empty space
        // starts a scroll, and selection changes only on release.
        if (sticker != null) {
            if (sticker != handlingBaseSticker && currentIcon != null) {
                sticker = handlingBaseSticker;
            }
        }
        if (sticker != null && handlingBaseSticker != null && sticker == handlingBaseSticker) {
            // icon模式或drag模式
            downMatrix.set(handlingBaseSticker.getMatrix());
            downTextMatrix.set(handlingBaseSticker.getTextMatrix());
            // Icon mode hands the gesture to that icon's event; otherwise the selected sticker is
            // dragged.
            if (currentIcon != null) {
                RBQLog.i(Tag, "icon模式");
                currentMode = 3;
                currentIcon.onActionDown(this, event);
            } else {
                if (onStickerOperationListener != null) {
                    runOnUiThread(() -> onStickerOperationListener.onStickerTouchedDown(handlingBaseSticker));
                }
                RBQLog.i(Tag, "drag模式");
                currentMode = 1;
            }
        } else {
            RBQLog.i("scroll模式");
            currentMode = 5;
            // Stops a running fling so the content stays under the finger.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            lastDownX = downX;
            lastDownY = downY;
        }
        Log.i("RBQLog", "[ onTouchDown ]  currentMode :" + currentMode);
    }

    /**
     * Applies one move event according to the mode chosen at touch-down.
     */
    protected void handleCurrentMode(MotionEvent event) {
        switch (currentMode) {
            case 0:
            default:
                break;
            case 5:
                RBQLog.i("computeScrollscroll模式", "abortAnimation");
                if (!mScroller.isFinished()) {
                    RBQLog.i("computeScrollscroll模式", "abortAnimation");
                    mScroller.abortAnimation();
                }
                int x = this.getScrollX();
                int y = this.getScrollY();
                float touchX = event.getX() / scale;
                float touchY = event.getY() / scale;
                /*计算位移*/
                float dx = lastDownX - touchX;
                // Finger movement since the previous event, reversed because scrolling moves the
                // content the other way.
                float dy = lastDownY - touchY;
                RBQLog.i("computeScroll3", "scrollXY:" + x + "," + y + "(x=" + touchX + ",y=" + touchY + ")," + "dx:" + dx + ",dy:" + dy);
                if (directionSlip == 0) {
                    /*Y轴硬滑*/
                    dy = y < 0 && dy < 0 || (y > this.frame.height() - getHeight() && dy > 0) ? 0 : dy;
                    // Vertical mode only: movement is dropped when scrolling up while already
                    // above 0, or down while already past frame height minus view height (2000 and
                    // 1200 give a limit of 800).
                    this.scrollBy(0, (int) dy);
                } else if (directionSlip == 1) {
                    /*X轴硬滑*/
                    dx = x < 0 && dx < 0 || (x > this.frame.width() - getWidth() && dx > 0) ? 0 : dx;
                    this.scrollBy((int) dx, 0);
                } else {
                    /*X,Y轴均滑*/
                    if (x < 0 && dx < 0) {
                        RBQLog.i("computeScroll3", "左滑scrollX < 0 && dx < 0");
                        dx = 0;
                    } else if (x > this.frame.width() - getWidth() && dx > 0) {
                        RBQLog.i("computeScroll3", "右滑到内容最下端scrollX > this.frame.width() - getWidth() && dx > 0,this.frame.width():" + this.frame.width() + ",getwidth:" + getWidth() + ",this.frame.width() - getWidth() =" + (this.frame.width() - getWidth()));
                        dx = 0;
                    }
                    if (y < 0 && dy < 0) {
                        RBQLog.i("computeScroll3", "下滑scrollY < 0 && dy < 0");
                        dy = 0;
                    } else if (y > this.frame.height() - getHeight() && dy > 0) {
                        RBQLog.i("computeScroll3", "下滑到内容最下端scrollY > this.frame.height() - getHeight() && dy > 0,this.frame.height():" + this.frame.height() + ",framewidth" + this.frame.width() + ",getHeight:" + getHeight() + ",this.frame.height() - getHeight() =" + (this.frame.height() - getHeight()));
                        dy = 0;
                    }
                    RBQLog.i("computeScroll3", "scrollBy:" + dx + "," + dy);
                    // The limits check the position from before this move, so a move starting
                    // inside the range is applied in full.
                    this.scrollBy((int) dx, (int) dy);
                }
                // Moving the reference point each event keeps each scrollBy incremental.
                lastDownX = touchX;
                lastDownY = touchY;
                break;
            // Dragging rebuilds both matrices from the down snapshot plus the total finger travel:
            // down at (100,100) and now at (130,90) gives a shift of (30,-10). Locked stickers do
            // not move.
            case 1:
                if (handlingBaseSticker != null && !handlingBaseSticker.isLock()) {
                    moveMatrix.set(downMatrix);
                    moveTextMatrix.set(downTextMatrix);
                    moveMatrix.postTranslate(event.getX() / scale - downX, event.getY() / scale - downY);
                    moveTextMatrix.postTranslate(event.getX() / scale - downX, event.getY() / scale - downY);
                    handlingBaseSticker.setMatrix(moveMatrix);
                    handlingBaseSticker.setTextMatrix(moveTextMatrix);
                }
                break;
            // Pinch ratio is the current finger distance over the distance when the second finger
            // touched; both are raw pixels, so scale cancels out.
            case 2:
                if (handlingBaseSticker != null) {
                    float newDistance = calculateDistance(event);
                    calculateRotation(event);
                    moveMatrix.set(downMatrix);
                    moveTextMatrix.set(downTextMatrix);
                    if (allowScale) {
                        // Text stickers are stretched horizontally only, other stickers scale
                        // evenly about the centre.
                        if (handlingBaseSticker instanceof TextSticker) {
                            moveMatrix.preScale(newDistance / oldDistance, 1, midPoint.x, midPoint.y);
                        } else {
                            moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                        }
                    }
                    // A result narrower than the sticker's minimum is discarded, leaving the
                    // previous matrix in place.
                    if (handlingBaseSticker.getWidth() * handlingBaseSticker.getMatrixScale(moveMatrix) < handlingBaseSticker.getMinWidth()) {
                        break;
                    }
                    handlingBaseSticker.setMatrix(moveMatrix);
                    handlingBaseSticker.setTextMatrix(moveTextMatrix);
                }
                break;
            // Icon mode passes the move to the icon's own event.
            case 3:
                if (handlingBaseSticker != null && currentIcon != null) {
                    RBQLog.i("handleCurrentMode: icon模式");
                    currentIcon.onActionMove(this, event);
                }
                break;
            case 6:
                setScale(mScaleFactor);
                break;
        }
    }


    /**
     * Order on release: finish an icon gesture, turn a short drag or scroll into a tap, report a
     * finished drag, then fling a scroll.
     */
    protected void onTouchUp(MotionEvent event) {
        RBQLog.i("onTouchUp");
        if (handlingBaseSticker != null && currentMode == 3 && currentIcon != null) {
            invalidate();
            currentIcon.onActionUp(this, event);
        }
        // A drag or scroll whose end is within the slop of its start in both axes counts as a tap
        // (mode 4).
        if ((currentMode == 1 || currentMode == 5)
                && Math.abs(event.getX() / scale - downX) < touchSlop && Math.abs(event.getY() / scale - downY) < touchSlop) {
            currentMode = 4;
            BaseSticker tempSticker = findHandlingSticker(downX, downY);
            if (tempSticker != null) {
                if (handlingBaseSticker != null && tempSticker == handlingBaseSticker) {
                    /*如果点中的的是之前已选中的hangdlingSticker*/
                    long currentTime = System.currentTimeMillis();
                    // A second tap on the selected sticker within minClickDelayTime is a double
                    // tap and cancels the pending single click.
                    if (currentTime - lastClickTime < minClickDelayTime) {
                        mHandler.removeCallbacks(onClickRunnable);
                        if (onStickerOperationListener != null) {
                            runOnUiThread(() -> onStickerOperationListener.onStickerDoubleTapped(handlingBaseSticker));
                        }
                    } else {
                        lastClickTime = currentTime;
                        mHandler.removeCallbacks(onClickRunnable);
                        // The click is delayed beyond the double-tap window, so it fires only if
                        // no second tap arrives.
                        mHandler.postDelayed(onClickRunnable, minClickDelayTime + 100);
                    }
                } else {
                    /*第一次单击、点击不同Sticker*/
                    handlingBaseSticker = tempSticker;
                    // Removing and re-adding moves the newly selected sticker to the end of the
                    // list, the top layer.
                    baseStickers.remove(tempSticker);
                    baseStickers.add(tempSticker);
                    if (onStickerOperationListener != null) {
                        runOnUiThread(() -> onStickerOperationListener.onStickerSelected(handlingBaseSticker));
                    }
                }
            } else if (handlingBaseSticker != null) { //点了外面空白处
                // A tap on empty space clears the selection.
                handlingBaseSticker = null;
                if (onStickerOperationListener != null) {
                    runOnUiThread(() -> onStickerOperationListener.onStickerUnselected());
                }
            }
        }

        // Only a real drag gets here in mode 1, since a tap has already switched the mode to 4.
        if (handlingBaseSticker != null && currentMode == 1 && onStickerOperationListener != null) {
            runOnUiThread(() -> onStickerOperationListener.onStickerDragFinished(handlingBaseSticker));
        }

        // Scrolls and scale gestures end with a fling; velocity is in pixels per second and is
        // negated because scroll offsets move against the finger.
        if (currentMode == 5 || currentMode == 6) {
            int startX = mScroller.getStartX();
            int startY = mScroller.getStartY();
            int currX = mScroller.getCurrX();
            int currY = mScroller.getCurrY();
            int finalX = mScroller.getFinalX();
            int finalY = mScroller.getFinalY();
            float maxBottom = getStickerMaxBottom();
            float maxChildBottom = getChildMaxBottom();
            int scrollX = getScrollX();
            int scrollY = getScrollY();

            // Units of 1000 make the tracker report pixels per second.
            mVelocityTracker.computeCurrentVelocity(1000);
            int initialVelocityX = (int) (mVelocityTracker.getXVelocity() * scale);
            int initialVelocityY = (int) (mVelocityTracker.getYVelocity() * scale);
            RBQLog.i("X轴速率:" + initialVelocityX + "; Y轴速率:" + initialVelocityY);
            if (directionSlip == 0) {
                String flingDirection;
                float maxY;
                // Flinging towards larger offsets may go as far as frame minus view size; flinging
                // back may go only as far as the current offset, and negative limits become 0. In
                // mode 0 with frame 2000, view 1200 and velocity -3000, the fling runs at 3000 and
                // stops at 800.
                if (initialVelocityY < 0) {
                    maxY = (float) (this.frame.height() - getHeight());
                    flingDirection = "上滑";
                } else {
                    maxY = (float) scrollY;
                    flingDirection = "下滑";
                }
                if (maxY < 0) {
                    maxY = 0;
                }
                RBQLog.i("[ onTouchUp ]继续" + flingDirection + ", 初始速度为: " + initialVelocityY + ", maxY:" + maxY + ", scrollY:" + scrollY + ", startX:" + startX + ", startY:" + startY + ", currX:" + currX + ",currY:" + currY + ", finalX:" + finalX + ", finalY:" + finalY + ", stickerMaxBottom:" + maxBottom + ", childMaxBottom:" + maxChildBottom);
                // The previous animation is stopped so the new fling starts from the current
                // offset.
                mScroller.forceFinished(true);
                mScroller.fling(scrollX, scrollY, 0, -initialVelocityY, 0, 0, 0, (int) maxY);
            } else if (directionSlip == 1) {
                String flingDirection;
                float maxX;
                if (initialVelocityX < 0) {
                    maxX = (float) (this.frame.width() - getWidth());
                    flingDirection = "左滑";
                } else {
                    maxX = (float) scrollX;
                    flingDirection = "右滑";
                }
                if (maxX < 0) {
                    maxX = 0;
                }
                RBQLog.i("[ onTouchUp ]继续" + flingDirection + ", 初始速度为: " + initialVelocityY + ", maxX:" + maxX + ", scrollY:" + scrollY + ", startX:" + startX + ", startY:" + startY + ", currX:" + currX + ",currY:" + currY + ", finalX:" + finalX + ", finalY:" + finalY + ", stickerMaxBottom:" + maxBottom + ", childMaxBottom:" + maxChildBottom);
                mScroller.forceFinished(true);
                // Horizontal mode applies the same rule to x with y pinned at 0.
                mScroller.fling(scrollX, scrollY, -initialVelocityX, 0, 0, (int) maxX, 0, 0);
            } else {
                float maxX;
                float maxY;
                if (initialVelocityX < 0) {
                    maxX = (float) (this.frame.width() - getWidth());
                    RBQLog.i("flingcomputeScroll", "左滑：" + maxX + "，frameWidth：" + this.frame.width() + ",gerWidth:" + getWidth());
                } else {
                    maxX = (float) scrollX;
                    RBQLog.i("flingcomputeScroll", "右滑：" + maxX);
                }
                if (maxX < 0) {
                    maxX = 0;
                }
                if (initialVelocityY < 0) {
                    maxY = (float) (this.frame.height() - getHeight());
                    RBQLog.i("flingcomputeScroll", "上滑：" + maxY + "，frameheight：" + this.frame.height() + ",getHeight:" + getHeight());
                } else {
                    maxY = (float) scrollY;
                    RBQLog.i("flingcomputeScroll", "下滑：" + maxY);
                }
                if (maxY < 0) {
                    maxY = 0;
                }
                mScroller.forceFinished(true);
                // Free modes fling both axes, each bounded as above.
                mScroller.fling(scrollX, scrollY, -initialVelocityX, -initialVelocityY, 0, (int) maxX, 0, (int) maxY);
            }
        }
        Log.i("RBQLog", "[ onTouchUp ]  currentMode :" + currentMode);
        // Every release ends in mode 0, ready for the next touch-down.
        currentMode = 0;
    }


    /**
     * Rotate the sticker 90 degree
     */
    public void rotateSticker() {
        if (handlingBaseSticker != null) {
            midPoint = calculateMidPoint();
            moveMatrix.set(handlingBaseSticker.getMatrix());
            moveTextMatrix.set(handlingBaseSticker.getTextMatrix());
            moveMatrix.postRotate(90f, midPoint.x, midPoint.y);
            moveTextMatrix.postRotate(90f, midPoint.x, midPoint.y);
            if (handlingBaseSticker.getWidth() * handlingBaseSticker.getMatrixScale(moveMatrix) < handlingBaseSticker.getMinWidth()) {
                return;
            }
            handlingBaseSticker.setMatrix(moveMatrix);
            handlingBaseSticker.setTextMatrix(moveTextMatrix);
            invalidate();
        }
    }


    /**
     * 自动校正
     */
    public void adjustRotate(MotionEvent motionEvent) {
        if (handlingBaseSticker != null) {
            float currentRotation1 = calculateRotation(bitmapPoints[4], bitmapPoints[5], bitmapPoints[6], bitmapPoints[7]);
            RBQLog.i("adjustRotate", "currentRotation1 =" + currentRotation1 + ",bitmapPoints[4] =" + bitmapPoints[4]);
            // 175 and -175 both fall in this branch; rotating by |angle - 180| gives 5 and 355,
            // which bring them to 180 and -180.
            if (Math.abs(Math.abs(currentRotation1) - 180f) < adjustRotate) {
                RBQLog.i("adjustRotate", "调整1:" + Math.abs(currentRotation1 - 180f) + ",bitmapPoints[4] =" + bitmapPoints[4]);
                moveMatrix.postRotate(Math.abs(currentRotation1 - 180f), midPoint.x, midPoint.y);
            } else {
                // 85 is rotated by 5 to 90, 3 by -3 to 0, and -88 by -2 to -90.
                if (Math.abs(currentRotation1 - 90f) < adjustRotate) {
                    RBQLog.i("adjustRotate", "调整2");
                    moveMatrix.postRotate(90f - currentRotation1, midPoint.x, midPoint.y);
                } else if (Math.abs(currentRotation1) < adjustRotate) {
                    RBQLog.i("adjustRotate", "调整3");
                    moveMatrix.postRotate(-currentRotation1, midPoint.x, midPoint.y);
                } else if (Math.abs(currentRotation1 + 90f) < adjustRotate) {
                    RBQLog.i("adjustRotate", "调整4");
                    moveMatrix.postRotate(-currentRotation1 - 90f, midPoint.x, midPoint.y);
                }
            }
            // The snap is added to moveMatrix, which holds the transform left by the last move of
            // this gesture.
            handlingBaseSticker.setMatrix(moveMatrix);
            invalidate();
        }
    }

    /**
     * Public entry that applies the rotation to the selected sticker.
     */
    public void rotateCurrentSticker(MotionEvent motionEvent) {
        rotateCurrentSticker(handlingBaseSticker, motionEvent);
    }

    /**
     * 调整贴纸在X轴的比例
     *
     * @param currentSticker
     * @param event
     */
    public void scaleXSticker(BaseSticker currentSticker, MotionEvent event) {
        final int moveX = (int) (getScrollX() / scale);
        final int moveY = (int) (getScrollY() / scale);
        moveMatrix.set(downMatrix);
        moveTextMatrix.set(downTextMatrix);
        // New distance from the finger to the edge through corners 1 and 3, divided by the
        // baseline from onTouchDown: 100 growing to 150 gives 1.5 times the width.
        float newDistanceToY = distancePointToLine(event.getX() / scale + moveX, event.getY() / scale + moveY, bitmapPoints[0], bitmapPoints[1], bitmapPoints[4], bitmapPoints[5]);
        // The pivot is the sticker's local origin.
        moveMatrix.preScale(newDistanceToY / oldDistanceToY, 1, 0, 0);

        handlingBaseSticker.setMatrix(moveMatrix);
        handlingBaseSticker.setTextMatrix(moveTextMatrix);
    }

    /**
     * 调整贴纸Y轴的比例
     *
     * @param currentSticker
     * @param event
     */
    public void scaleYSticker(BaseSticker currentSticker, MotionEvent event) {
        final int moveX = (int) (getScrollX() / scale);
        final int moveY = (int) (getScrollY() / scale);
        moveMatrix.set(downMatrix);
        moveTextMatrix.set(downTextMatrix);
        float newDistanceToX = calculateDistance((bitmapPoints[0] + bitmapPoints[2]) * 0.5f, (bitmapPoints[1] + bitmapPoints[3]) * 0.5f, event.getX() / scale + moveX, event.getY() / scale + moveY);
        moveMatrix.preScale(1, newDistanceToX / oldDistanceToX, 0, 0);
        RBQLog.i("newDis =" + newDistanceToX + ",oldDistanceToX =" + oldDistanceToX + ",sy=" + newDistanceToX / oldDistanceToX);
        handlingBaseSticker.setMatrix(moveMatrix);
        handlingBaseSticker.setTextMatrix(moveTextMatrix);
    }

    /**
     * 调整贴纸的旋转角度
     *
     * @param currentSticker
     * @param event
     */
    private void rotateCurrentSticker(BaseSticker currentSticker, MotionEvent event) {
        if (currentSticker != null) {
            final int moveX = (int) (getScrollX() / scale);
            final int moveY = (int) (getScrollY() / scale);
            float newRotation = calculateRotation(midPoint.x, midPoint.y, event.getX() / scale + moveX, event.getY() / scale + moveY);
            moveMatrix.set(downMatrix);
            moveTextMatrix.set(downTextMatrix);
            float angle = newRotation - oldRotation;
            moveMatrix.postRotate(angle, midPoint.x, midPoint.y);
            moveTextMatrix.postRotate(angle, midPoint.x, midPoint.y);
            handlingBaseSticker.setMatrix(moveMatrix);
            handlingBaseSticker.setTextMatrix(moveTextMatrix);
            RBQLog.i("adjustRotate_move");
        }
    }

    /**
     * One flag alone selects a one-axis stretch; both or neither take the uniform zoom path about
     * the anchor.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event, boolean adjustX, boolean adjustY, float[] anchor) {
        if (adjustX && !adjustY) {
            scaleXSticker(handlingBaseSticker, event);
        } else if (!adjustX && adjustY) {
            scaleYSticker(handlingBaseSticker, event);
        } else {
            zoomAndRotateSticker(handlingBaseSticker, event, adjustX, adjustY, anchor);
        }
    }

    /**
     * Distance from (x3,y3) to the line through the other two points, |Ax+By+C| / sqrt(A²+B²):
     * line (0,0)-(0,10) and point (5,3) give 50/10 = 5. Two identical line points make this 0/0,
     * which is NaN in Java.
     */
    private float distancePointToLine(float x3, float y3, float x1, float y1, float x2, float y2) {
        return (float) (Math.abs((y2 - y1) * x3 + (x1 - x2) * y3 + (x2 * y1 - x1 * y2)) / Math.pow((y2 - y1) * (y2 - y1) + (x1 - x2) * (x1 - x2), 0.5));
    }

    /**
     * 调整贴纸的旋转角度或者缩放比例
     *
     * @param currentSticker
     * @param event
     */
    public void zoomAndRotateSticker(BaseSticker currentSticker, MotionEvent event, boolean adjustScaleX, boolean adjustScale, float[] adjustScaleXPoints) {
        if (currentSticker != null) {
            final int moveX = (int) (getScrollX() / scale);
            final int moveY = (int) (getScrollY() / scale);

            float newDistance = calculateDistance(adjustScaleXPoints[0], adjustScaleXPoints[1], event.getX() / scale + moveX, event.getY() / scale + moveY);

            RBQLog.i("scaleX&&scaleY:(" + adjustScaleXPoints[0] + "," + adjustScaleXPoints[1] + ")," + "(" + event.getX() / scale + moveX + "," + event.getY() / scale + moveY + ")," + "scrollX =" + moveX + ",scrollY =" + moveY);

            moveMatrix.set(downMatrix);
            moveTextMatrix.set(downTextMatrix);
            if(allowScale){
                if (adjustScale && adjustScaleX) {
                    moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, adjustScaleXPoints[0], adjustScaleXPoints[1]);
                }
            }
            //判断最短宽度
            if ((currentSticker.getWidth() * currentSticker.getMatrixScale(moveMatrix)) < currentSticker.getMinWidth()) {
                return;
            }
            // Reached only when the new width stays at or above the sticker's minimum.
            handlingBaseSticker.setMatrix(moveMatrix);
            handlingBaseSticker.setTextMatrix(moveTextMatrix);


        }
    }

    /**
     * find the touched Sticker Icon
     **/
    protected BitmapStickerIcon findCurrentIconTouched(float x, float y) {
        int moveX = (int) (getScrollX() / scale);
        int moveY = (int) (getScrollY() / scale);

        if (handlingBaseSticker != null) {
            if (handlingBaseSticker.getControlHandleType() == 1) {
                for (BitmapStickerIcon icon : text_sticker_icons) {
                    // For text stickers the position 4 icon is hit along a strip down the right
                    // edge, not only at its centre.
                    if (icon.position == 4) {
                        float currentX = x + moveX;
                        float currentY = y + moveY;
                        float iconLeft = icon.getX();
                        float iconTop = icon.getY();
                        // Strip height is the sticker height less four icon radii, but at least
                        // two radii: a height of 200 with radius 20 gives 120, so the strip
                        // reaches 60 above and below the icon.
                        float iconHeight = handlingBaseSticker.getHeight() - icon.getIconRadius() * 4;
                        if (iconHeight < icon.getIconRadius() * 2) {
                            iconHeight = icon.getIconRadius() * 2;
                        }
                        RBQLog.i(Tag, "BitmapStickerIcon的x：" + icon.getX() + "，y：" + icon.getY() + "," +
                                "当前文本框高度：" + handlingBaseSticker.getHeight() + "," +
                                "旋转角度：" + handlingBaseSticker.getCurrentAngle() + "," +
                                "计算出来的触摸高度：" + iconHeight);
                        float iconAngle = handlingBaseSticker.getCurrentAngle();
                        float minTouchHeight = iconHeight / 2;
                        iconRect = new RectF(iconLeft - icon.getIconRadius(),
                                iconTop - minTouchHeight,
                                iconLeft + icon.getIconRadius(),
                                iconTop + minTouchHeight);

                        // The strip is rotated with the sticker about the icon's centre before the
                        // containment test.
                        Matrix m = new Matrix();
                        m.postRotate(iconAngle, icon.getX(), icon.getY());
                        PointF pTopLeft = getMapPoints(m, iconRect.left, iconRect.top);
                        PointF pTopRight = getMapPoints(m, iconRect.right, iconRect.top);
                        PointF pBottomLeft = getMapPoints(m, iconRect.left, iconRect.bottom);
                        PointF pBottomRight = getMapPoints(m, iconRect.right, iconRect.bottom);
                        PointF pCurrentPoint = new PointF(currentX, currentY);
                        boolean pInRect = pointInRect(pCurrentPoint, pTopLeft, pTopRight, pBottomLeft, pBottomRight);
                        if (pInRect) {
                            RBQLog.i(Tag, "BitmapStickerIcon点到了文本框的右侧边线");
                            return icon;
                        }
                    } else {
                        float x1 = icon.getX() - x - moveX;
                        float y1 = icon.getY() - y - moveY;
                        // The hit circle has a radius of twice the icon radius: with a radius of
                        // 20, any touch within 40 of the centre counts.
                        if (x1 * x1 + y1 * y1 <= Math.pow(icon.getIconRadius() + icon.getIconRadius(), 2)) {
                            RBQLog.i(Tag, "点到了icon");
                            return icon;
                        }
                    }
                }
            } else {
                for (BitmapStickerIcon icon : drawable_sticker_icons) {
                    RBQLog.i(Tag, "BitmapStickerIcon的x：" + icon.getX() + "，y:" + icon.getY());
                    float x1 = icon.getX() - x - moveX;
                    float y1 = icon.getY() - y - moveY;
                    if (x1 * x1 + y1 * y1 <= Math.pow(icon.getIconRadius() + icon.getIconRadius(), 2)) {
                        RBQLog.i(Tag, "点到了icon");
                        return icon;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Maps one point through the matrix into a new PointF.
     */
    private PointF getMapPoints(Matrix m, float x, float y) {
        float[] dst = new float[2];
        float[] src = new float[2];
        src[0] = x;
        src[1] = y;
        m.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    /**
     * Ray casting: counts where a ray from p going right crosses the edges; an odd count means
     * inside. With corners (0,0) and (10,10) and p at (5,5), only the right edge at x=10 crosses,
     * giving 1, so p is inside.
     */
    private boolean pointInRect(PointF p, PointF lt, PointF rt, PointF lb, PointF rb) {

        // The corners are listed around the outline so consecutive entries form its edges.
        PointF[] abcd = {lt, lb, rb, rt};

        int intersectionCount = 0;//交点的个数
        for (int i = 0; i < 4; i++) {
            PointF p1 = abcd[i % 4];
            PointF p2 = abcd[(i + 1) % 4];

            // A horizontal edge cannot cross a horizontal ray and would divide by zero below.
            if (p1.y == p2.y) {//平行skip
                continue;
            }

            if (p.y < Math.min(p1.y, p2.y)) {//点在改线段下方skip
                continue;
            }

            if (p.y > Math.max(p1.y, p2.y)) {//点在改线段上方skip
                continue;
            }

            // x where the edge reaches p's height, by linear interpolation between its end points.
            double x = (double) (p.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;

            if (x > p.x) {//交点在p的右侧
                intersectionCount++;
            }
        }

        //单边交点为偶数,点在多边形之外

        return (intersectionCount % 2 == 1);
    }

    /**
     * Tests the touch against the editor's box rotated about its centre by the editor's rotation.
     */
    protected boolean findEditText(float x, float y) {
        if (plainTextInput != null) {
            int scrollX = (int) (getScrollX() / scale);
            int scrollY = (int) (getScrollY() / scale);
            PointF pointF = plainTextInput.getPointF();
            int width = plainTextInput.getWidth();
            int height = plainTextInput.getHeight();

            RectF recF = new RectF(pointF.x, pointF.y, pointF.x + width, pointF.y + height);
            float rotation = plainTextInput.getRotation();
            RBQLog.i("findEditText", "旋转度数：" + rotation + "，recF" + recF + "，width：" + width + "，height：" + height + "，点击的点（" + x + "，" + y + "）");
            Matrix m = new Matrix();
            m.postRotate(rotation, pointF.x + width / 2, pointF.y + height / 2);
            PointF pTopLeft = getMapPoints(m, recF.left, recF.top);
            PointF pTopRight = getMapPoints(m, recF.right, recF.top);
            PointF pBottomLeft = getMapPoints(m, recF.left, recF.bottom);
            PointF pBottomRight = getMapPoints(m, recF.right, recF.bottom);
            // The touch is shifted by the scroll so it shares the editor's coordinate space.
            PointF pCurrentPoint = new PointF(x + scrollX, y + scrollY);
            boolean pInRect = pointInRect(pCurrentPoint, pTopLeft, pTopRight, pBottomLeft, pBottomRight);
            if (pInRect) {
                RBQLog.i("findEditText", "点到了edittext");
                return true;
            }
        }

        return false;
    }

    /**
     * Searches from the top layer down and returns the first sticker under the point.
     */
    protected BaseSticker findHandlingSticker(float x, float y) {
        RBQLog.i(Tag, "findHandlingSticker:" + x + "," + y);
        for (int i = baseStickers.size() - 1; i >= 0; i--) {
            try {
                if (isInStickerArea(baseStickers.get(i), x, y)) {
                    return baseStickers.get(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return null;
    }

    /**
     * downX and downY are view-relative canvas units; the scroll is added before asking the
     * sticker. The shared tmp array is overwritten on each call.
     */
    protected boolean isInStickerArea(BaseSticker sticker, float downX, float downY) {
        int scrollX = (int) (getScrollX() / scale);
        int scrollY = (int) (getScrollY() / scale);
        tmp[0] = downX + scrollX;
        tmp[1] = downY + scrollY;
        RBQLog.i(Tag, "是否在sticker区域" + sticker.contains(tmp));
        RBQLog.i(Tag, "scrollX:" + scrollX + "," + "scrollY:" + scrollY + "tmp[0]" + tmp[0] + "," + "tmp[1]:" + tmp[1] + ",donwX:" + downX + ",downY:" + downY);
        return sticker.contains(tmp);
    }

    /**
     * Serialises each sticker into a StickerItem with sizes and centres converted to dp, wraps the
     * list with the row count and labels, and hands it to createImagePath, which calls the
     * listener once the preview exists.
     */
    public void saveFile(final String name, final int last, OnSaveStickerGroupListener listener) {
        List<StickerItem> list = new ArrayList<>();
        for (BaseSticker item : baseStickers) {
            if (item instanceof ImageSticker) {
                ImageSticker imageView = (ImageSticker) item;
                StickerItem stickerItem = new StickerItem();
                // Type codes 0 image, 1 original image, 3 text, 4 QR code and 5 barcode must match
                // the branches in loadSticker; other sticker types are left out.
                stickerItem.setType(0);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                stickerItem.setRotate(imageView.getCurrentAngle());
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), imageView.getWidthPos()));
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), imageView.getHeightPos()));
                stickerItem.setRealPath(imageView.getImagePath());
                stickerItem.setLock(item.isLock());
                list.add(stickerItem);
            } else if (item instanceof OriginalImageSticker) {
                OriginalImageSticker imageView = (OriginalImageSticker) item;
                StickerItem stickerItem = new StickerItem();
                stickerItem.setType(1);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                stickerItem.setRotate(imageView.getCurrentAngle());
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), imageView.getWidthPos()));
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), imageView.getHeightPos()));
                stickerItem.setRealPath(imageView.getImagePath());
                stickerItem.setLock(item.isLock());
                list.add(stickerItem);
            } else if (item instanceof TextSticker) {
                TextSticker textView = (TextSticker) item;
                StickerItem stickerItem = new StickerItem();
                // Text records store the alignment ordinal, font key and style flags that
                // loadSticker reads back.
                stickerItem.setType(3);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), textView.getHeight()));
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), textView.getWidthPos()));
                stickerItem.setAlign(MXTextAlignment.getMXTextAlignByAlignment(textView.getAlignment()).ordinal());
                stickerItem.setText(textView.getText());
                stickerItem.setBold(textView.isBold());
                stickerItem.setItalic(textView.isItalic());
                stickerItem.setUnderline(textView.isUnderline());
                stickerItem.setTextSize(textView.getTextSize());
                stickerItem.setRotate(textView.getCurrentAngle());
                stickerItem.setFont(textView.getCustomTypeface().getKey());
                stickerItem.setLock(item.isLock());
                list.add(stickerItem);
            } else if (item instanceof QRCodeSticker) {
                QRCodeSticker qrcodeSticker = (QRCodeSticker) item;
                StickerItem stickerItem = new StickerItem();
                // Code stickers store their content and format so loadSticker can generate the
                // image again.
                stickerItem.setType(4);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), qrcodeSticker.getHeightPos()));
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), qrcodeSticker.getWidthPos()));
                stickerItem.setRotate(qrcodeSticker.getCurrentAngle());
                stickerItem.setLock(item.isLock());
                stickerItem.setText(qrcodeSticker.getText());
                stickerItem.setCodeFormat(MXBarcodeFormat.getMXCodeFormatByBarcodeFormat(qrcodeSticker.getBarcodeFormat()).ordinal());
                list.add(stickerItem);
            } else if (item instanceof BarCodeSticker) {
                BarCodeSticker barcodeSticker = (BarCodeSticker) item;
                StickerItem stickerItem = new StickerItem();
                stickerItem.setType(5);
                stickerItem.setCenterX(DensityUtils.px2dip(getContext(), item.getCenterX()));
                stickerItem.setCenterY(DensityUtils.px2dip(getContext(), item.getCenterY()));
                stickerItem.setHeight(DensityUtils.px2dip(getContext(), barcodeSticker.getHeightPos()));
                stickerItem.setWidth(DensityUtils.px2dip(getContext(), barcodeSticker.getWidthPos()));
                stickerItem.setRotate(barcodeSticker.getCurrentAngle());
                stickerItem.setLock(item.isLock());

                stickerItem.setText(barcodeSticker.getText());
                stickerItem.setCodeFormat(MXBarcodeFormat.getMXCodeFormatByBarcodeFormat(barcodeSticker.getBarcodeFormat()).ordinal());
                stickerItem.setTextPosition(barcodeSticker.getTextPosition().ordinal());
                stickerItem.setTextSize((int) barcodeSticker.getTextSize());

                stickerItem.setEntryModel(barcodeSticker.getBarEntryModel().ordinal());
                stickerItem.setChangeValue(barcodeSticker.getChangeValue());
                stickerItem.setAlign(barcodeSticker.getAlign().ordinal());
                list.add(stickerItem);
            }
        }
        final com.evtebex.printer.dataBaseModel.StickerGroup sticker = new StickerGroup();
        StickerInfo stickerInfo = new StickerInfo();
        // Saved as a row count, which loadSticker turns back into rowReferenceCount by adding 1.
        stickerInfo.row = rowReferenceCount - 1;
        stickerInfo.pixPerDp = this.getResources().getDimension(com.evtebex.printer.R.dimen.oneDp);
        stickerInfo.stickers.addAll(list);
        stickerInfo.fileName = name;
        stickerInfo.flag = last;
        // The label follows the flag: 1 image page, 0 text page, 2 selection page; any other value
        // leaves it unset.
        if (last == 1) {
            stickerInfo.describe = "图片页";
        } else if (last == 0) {
            stickerInfo.describe = "文本页";
        } else if (last == 2) {
            //选区
            stickerInfo.describe = "选区页";
        }
        createImagePath(sticker, stickerInfo, listener);
    }

    /**
     * Returns midPoint unchanged.
     */
    protected PointF calculateMidPoint(MotionEvent event) {
        return midPoint;
    }

    /**
     * Writes the selected sticker's mapped centre into midPoint, or (0,0) when nothing is
     * selected.
     */
    protected PointF calculateMidPoint() {
        if (handlingBaseSticker == null) {
            midPoint.set(0, 0);
            return midPoint;
        }
        RBQLog.i("[calculateMidPoint() 1 ] midPoint.x:" + midPoint.x + ", midPoint.y:" + midPoint.y);
        handlingBaseSticker.getMappedCenterPoint(midPoint, point, tmp);
        return midPoint;
    }

    protected void calculateLeftMidPoint() {
        if (handlingBaseSticker == null) {
            leftMidPoint.set(0, 0);
            return;
        }
        RBQLog.i("[calculateLeftMidPoint() 1 ] leftMidPoint.x:" + leftMidPoint.x + ", leftMidPoint.y:" + leftMidPoint.y);
        handlingBaseSticker.getMappedLeftCenterPoint(leftMidPoint, point, tmp);
        RBQLog.i("[calculateLeftMidPoint() 2 ] leftMidPoint.x:" + leftMidPoint.x + ", leftMidPoint.y:" + leftMidPoint.y);
    }

    /**
     * calculate rotation in line with two fingers and x-axis
     **/
    protected float calculateRotation(MotionEvent event) {
        // Fewer than two pointers yields 0.
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        return calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Angle of the vector from point 2 to point 1 in degrees, from -180 to 180: (10,0) and (0,0)
     * give 0, while (0,0) and (10,0) give 180.
     */
    protected float calculateRotation(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * calculate the distance between two fingers
     **/
    protected float calculateDistance(MotionEvent event) {
        // Fewer than two pointers yields 0.
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Straight-line distance between two points.
     */
    protected float calculateDistance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Flips the selected sticker; nothing happens when none is selected.
     */
    public void flipCurrentSticker(int direction) {
        flip(handlingBaseSticker, direction);
    }



    public interface OnSaveStickerGroupListener {
        void onSuccess(com.evtebex.printer.dataBaseModel.StickerGroup sticker);
    }


    /**
     * Flip the specified {@link BaseSticker} around its center.
     *
     * @param sticker {@link BaseSticker} will be flipped.
     * @param direction bit 1 flips horizontally, bit 2 flips vertically.
     */
    public void flip(BaseSticker sticker, int direction) {

        // Mirrors about the sticker's own centre by changing its matrix in place and toggles the
        // matching flag, so flipping twice restores the original.
        if (sticker != null) {
            sticker.getCenterPoint(midPoint);
            if ((direction & 1) > 0) {
                sticker.getMatrix().preScale(-1, 1, midPoint.x, midPoint.y);
                sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
            }
            if ((direction & 2) > 0) {
                sticker.getMatrix().preScale(1, -1, midPoint.x, midPoint.y);
                sticker.setFlippedVertically(!sticker.isFlippedVertically());
            }
            if (onStickerOperationListener != null) {
                runOnUiThread(() -> onStickerOperationListener.onStickerFlipped(sticker));
            }

            invalidate();
        }
    }

    /**
     * Unselect所选贴纸
     *
     * @param handlingBaseSticker 贴纸
     * @return 如果传入的贴纸是当前选中的贴纸，则返回true
     */
    public boolean unSelectSticker(BaseSticker handlingBaseSticker) {
        // Clears the selection only when the given sticker is the selected one, and reports
        // whether it did.
        if (handlingBaseSticker != null && this.handlingBaseSticker != null && this.handlingBaseSticker == handlingBaseSticker) {
            this.handlingBaseSticker = null;
            invalidate();

            if (onStickerOperationListener != null) {
                runOnUiThread(() -> onStickerOperationListener.onStickerUnselected());
            }
            return true;
        }
        return false;
    }

    /**
     * Puts the new sticker in the selected one's list slot, so it keeps the same layer, transform
     * and flip state; the selected sticker must be in baseStickers.
     */
    public boolean replace(BaseSticker newSticker) {
        if (handlingBaseSticker != null && newSticker != null) {
            newSticker.setMatrix(handlingBaseSticker.getMatrix());
            newSticker.setTextMatrix(handlingBaseSticker.getTextMatrix());
            newSticker.setFlippedVertically(handlingBaseSticker.isFlippedVertically());
            newSticker.setFlippedHorizontally(handlingBaseSticker.isFlippedHorizontally());
            int indexOfCurrent = baseStickers.indexOf(handlingBaseSticker);
            baseStickers.set(indexOfCurrent, newSticker);
            handlingBaseSticker = newSticker;
            if (onStickerOperationListener != null) {
                runOnUiThread(() -> onStickerOperationListener.onStickerReplace(newSticker));
            }
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Remove the sticker from StickerView.
     */
    public boolean remove(BaseSticker removeSticker) {
        // A sticker found in the list is removed, pushed onto the undo history and deselected if
        // needed; one not in the list gives false.
        if (removeSticker == null) {
            return false;
        }
        if (baseStickers.contains(removeSticker)) {
            baseStickers.remove(removeSticker);
            stickersRemember.add(removeSticker);

            if (onStickerOperationListener != null) {
                runOnUiThread(() -> onStickerOperationListener.onStickerDeleted(removeSticker));
            }
            if (handlingBaseSticker == removeSticker) {
                handlingBaseSticker = null;
            }

            invalidate();

            return true;
        } else {
            RBQLog.i( "remove: the sticker is not in this StickerView");
            return false;
        }

    }

    /**
     * Remove current using sticker.
     * 删除当前贴纸
     */
    public boolean removeCurrentSticker() {
        // Returns false when nothing is selected.
        return handlingBaseSticker == null ? false : remove(handlingBaseSticker);
    }

    /**
     * Rebuilds stickers from saved items. Text, QR and barcode stickers are built and placed at
     * once; image stickers are placed later, after Glide delivers them. A row adjustment is posted
     * at the end.
     */
    public void loadSticker(StickerGroup stickerGroup, CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        if (stickerGroup.data == null) {
            return;
        }
        List<StickerItem> stickers = stickerGroup.data.stickers;
        // Maps each item's index to its sticker so loadStickerImmediately can restore the saved
        // order after images arrive out of order.
        Map<Integer, BaseSticker> sticker1Map = new HashMap<>();


        for (int i = 0; i < stickers.size(); i++) {
            final StickerItem item = stickers.get(i);
            String newKey=getNewKey();
            float pixPerDp =   stickerGroup.data.pixPerDp;
            float oneDpPix = getResources().getDimension(R.dimen.oneDp) ;
            // The major version is the part before the first dot, so "2.1" gives 2; it must be a
            // whole number or parseInt throws.
            String[] split = stickerGroup.version.split("\\.");
            float version = 1;
            if (split.length > 0)
                version = Integer.parseInt(split[0]);
            int hegit;
            int width;
            float centerX;
            float centerY;
            // Records from major version 2 and later store dp and are converted to pixels here;
            // older ones are used as stored.
            if (version > 1) {
                hegit = (int) DensityUtils.dip2px(getContext(),item.getHeight());
                width = (int) DensityUtils.dip2px(getContext(),item.getWidth());
                centerX = (int) DensityUtils.dip2px(getContext(),item.getCenterX());
                centerY = (int) DensityUtils.dip2px(getContext(),item.getCenterY());
            } else {
                hegit = (int) item.getHeight();
                width = (int) item.getWidth();
                centerX = item.getCenterX();
                centerY = item.getCenterY();
            }
            int finalWidth = width;
            int finalHegit = hegit;
            float finalCenterX = centerX;
            float finalCenterY = centerY;

            if (item.type == 3) {//文字
                TextSticker sticker = new TextSticker(getContext(),newKey,item.getText(), finalWidth);
                sticker.setTextSize(item.getTextSize());
                sticker.setUnderline(item.isUnderline());
                boolean italic = item.isItalic();
                boolean bold = item.isBold();
                sticker.setItalic(italic);
                sticker.setBold(bold);
                sticker.setLock(item.isLock());
                final String font = item.getFont();
                final CustomTypeface customTypeface = CustomTypefaces.Instance().getCustomTypeface(font);
                sticker.setCustomTypeface(customTypeface);
                // The four bold and italic combinations pick NORMAL, BOLD, ITALIC or BOLD_ITALIC
                // on the same font.
                if ((!bold && !italic)) {
                    sticker.setTypeface(Typeface.create(customTypeface.getTypeface(), Typeface.NORMAL));
                } else if (bold && !italic) {
                    sticker.setTypeface(Typeface.create(customTypeface.getTypeface(), Typeface.BOLD));
                } else {
                    if (!bold) {
                        sticker.setTypeface(Typeface.create(customTypeface.getTypeface(), Typeface.ITALIC));
                    } else {
                        sticker.setTypeface(Typeface.create(customTypeface.getTypeface(), Typeface.BOLD_ITALIC));
                    }
                }
                sticker.setTextAlign(MXTextAlignment.getAlignmentByOrdinal(item.getAlign()));
                // Handle type 1 makes the text icon set apply to this sticker.
                sticker.setControlHandleType(1);
                sticker1Map.put(i, sticker);
                PointF leftTopPoint = new PointF();
                // Left-top is the centre less half the size: centre (200,100) and size 120x40 give
                // (140,80).
                leftTopPoint.x = finalCenterX - finalWidth / 2.0f;
                leftTopPoint.y = finalCenterY - finalHegit / 2.0f;
                loadStickerImmediately(sticker, leftTopPoint, item.getRotate(), finalCenterX, finalCenterY, stickers.size(), sticker1Map);
            } else if (item.type == 4) {//二维码
                final BarcodeFormat barcodeFormat = MXBarcodeFormat.getBarcodeFormatByOrdinal(item.getCodeFormat());
                final Bitmap oneDimensionalCode = CodeUtils.createQRCode(item.getText(),
                        barcodeFormat, finalWidth, null);
                BitmapDrawable drawable1 = new BitmapDrawable(getResources(), oneDimensionalCode);
                QRCodeSticker sticker = new QRCodeSticker(newKey,drawable1, item.getRealPath(), item.getText(), barcodeFormat, finalWidth);
                sticker1Map.put(i, sticker);
                PointF leftTopPoint = new PointF();
                leftTopPoint.x = finalCenterX - finalWidth / 2.0f;
                leftTopPoint.y = finalCenterY - finalHegit / 2.0f;
                loadStickerImmediately(sticker, leftTopPoint, item.getRotate(), finalCenterX, finalCenterY, stickers.size(), sticker1Map);
            } else if (item.type == 5) {//条形码
                final BarcodeFormat barcodeFormat = MXBarcodeFormat.getBarcodeFormatByOrdinal(item.getCodeFormat());

                TextView staticLayoutView = new TextView(getContext());
                staticLayoutView.setText(item.getText());
                staticLayoutView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
                StaticLayout staticLayout = BarCodeSticker.getStaticLayout(staticLayoutView, finalWidth);
                int staticLayoutHeight = staticLayout.getHeight();
                // Bar height is the item height less the caption height, or the absolute
                // difference when the caption is taller: 150 and 40 give 110, 30 and 40 give 10.
                int heightDifferentVal = finalHegit - staticLayoutHeight;
                if (heightDifferentVal <= 0) {
                    heightDifferentVal = staticLayoutHeight - finalHegit;
                }

                Bitmap oneDimensionalCode = CodeUtils.createBarCode(item.getText(),
                        barcodeFormat, finalWidth, heightDifferentVal, null, false);
                BitmapDrawable drawable1 = new BitmapDrawable(getResources(), oneDimensionalCode);
                BarCodeSticker sticker = new BarCodeSticker(newKey,drawable1, item.getRealPath(), item.getText(),
                        item.getTextSize(),
                        BarCodeSticker.TextPosition.values()[item.getTextPosition()],
                        BarCodeSticker.EntryModel.values()[item.getEntryModel()],
                        item.getChangeValue(),
                        MXTextAlignment.MXTextAlign.values()[item.getAlign()],
                        barcodeFormat,
                        finalHegit, finalWidth,
                        getContext());
                sticker1Map.put(i, sticker);
                PointF leftTopPoint = new PointF();
                leftTopPoint.x = finalCenterX - finalWidth / 2.0f;
                leftTopPoint.y = finalCenterY - finalHegit / 2.0f;
                loadStickerImmediately(sticker, leftTopPoint, item.getRotate(), finalCenterX, finalCenterY, stickers.size(), sticker1Map);

            } else if (item.type == 0 || item.type == 1) {

                // Image items load asynchronously through Glide, so they are placed only after
                // their drawable arrives.
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(this).asDrawable().load(item.getUrl());
                int finalIndex = i;
                drawableRequestBuilder.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // A worker thread is used because getImgCachePath waits on a Glide future.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BaseSticker sticker = null;
                                if (item.type == 0) {//图像
                                    sticker = new ImageSticker(newKey,resource, finalWidth, finalHegit);
                                    ImageSticker typedSticker = (ImageSticker) sticker;
                                    typedSticker.setImagePath(getImgCachePath(item.getUrl()));
                                    sticker.setLock(item.isLock);

                                } else if (item.type == 1) { //原图

                                    sticker = new OriginalImageSticker(newKey,resource, finalWidth, finalHegit);
                                    OriginalImageSticker typedSticker = (OriginalImageSticker) sticker;
                                    typedSticker.setImagePath(getImgCachePath(item.getUrl()));
                                    sticker.setLock(item.isLock);


                                }
                                final BaseSticker loadedSticker = sticker;
                                PointF leftTopPoint = new PointF();
                                leftTopPoint.x = finalCenterX - finalWidth / 2.0f;
                                leftTopPoint.y = finalCenterY - finalHegit / 2.0f;
                                // Back on the main thread, the map entry and the list change
                                // together, so baseStickers is only modified there.
                                mHandler.post(() -> {
                                    sticker1Map.put(finalIndex, loadedSticker);
                                    loadStickerImmediately(loadedSticker, leftTopPoint, item.getRotate(), finalCenterX, finalCenterY, stickers.size(), sticker1Map);
                                });
                                RBQLog.i("loadSticker加载了图片" + finalIndex+",(x,y)=" + leftTopPoint   +"width ="+ finalWidth+",hegit ="+ finalHegit);

                            }
                        }).start();

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });


            }

        }
        // Runs after this method returns and moves the row count to the saved value one step at a
        // time: saved row 3 with 2 current lines calls plusRowReferenceCount twice.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                RBQLog.i("autoCalculateRow:"+getStickerMaxBottom()+"，Thread"+Thread.currentThread().getName());
                int rv=stickerGroup.data.row+1;
                if(rv>rowReferenceCount){
                    int abs = rv - rowReferenceCount;
                    for (int i = 0; i < abs; i++) {
                        plusRowReferenceCount(false);
                    }
                }else if(rv<rowReferenceCount){
                    int abs = rowReferenceCount-rv;
                    for (int i = 0; i < abs; i++) {
                        minusRowReferenceCount(false);
                    }
                }
            }
        },0);

    }

    /**
     * Waits until Glide has the original file in its cache and returns its path, or null if the
     * wait is interrupted or the download fails.
     */
    private String getImgCachePath(String imgUrl) {
        FutureTarget<File> cacheFuture = Glide.with(getContext())
                .load(imgUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            File cacheFile = cacheFuture.get();
            String absolutePath = cacheFile.getAbsolutePath();
            return absolutePath;
        } catch (InterruptedException e) {
            RBQLog.i(e.getMessage());
            e.printStackTrace();
        } catch (ExecutionException e) {
            RBQLog.i(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Places the sticker by translating its matrix to the left-top corner, then rotating by angle
     * around the given center. Order matters: rotating first would turn the sticker around the
     * wrong point. Callers run it on the main thread, so baseStickers is modified only there.
     */
    protected void loadStickerImmediately(final BaseSticker sticker, PointF leftTopPoint, final float angle, float densityCenterX,
                                          float densityCenterY, int stickerListSisc, Map<Integer, BaseSticker> sticker1Map) {
        sticker.setCenterX(densityCenterX);
        sticker.setCenterY(densityCenterY);
        sticker.getMatrix().postTranslate(leftTopPoint.x, leftTopPoint.y);
        sticker.getMatrix().postRotate(angle, densityCenterX, densityCenterY);
        baseStickers.add(sticker);
        this.invalidate();
        // Stickers of type 0 and 1 are added after Glide finishes and their paths resolve, so they
        // land in baseStickers in arrival order. Once the count reaches the item count, the list
        // is rebuilt in the original item order. If any item has a type not handled here, that
        // count is never reached and onLoadComplete is never called.
        if (baseStickers.size() == stickerListSisc) {
            // Each slot is overwritten with the sticker saved at that index, so the map must hold
            // every index from 0 to the item count minus 1.
            ArrayList<BaseSticker> stickers = new ArrayList<>();
            stickers.addAll(baseStickers);
            for (int i = 0; i < stickers.size(); i++) {
                stickers.set(i, sticker1Map.get(i));
            }
            baseStickers.clear();
            baseStickers.addAll(stickers);
            this.invalidate();
            if(callBackListener!=null){
                callBackListener.onLoadComplete();
            }
        }
    }

    /**
     * Derives the line count from the lowest sticker: bottom 500, top margin 40 and distance 184
     * give ceil(460/184)+1 = 4 lines, and the count is stepped to that value.
     */
    private void autoCalculateRow() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    RBQLog.i("autoCalculateRow:"+getStickerMaxBottom()+"，Thread"+Thread.currentThread().getName());
                    int row=  (int)Math.ceil((getStickerMaxBottom()-topEdgeDistance)/rowReferenceDistance)+1  ;
                    if(row>rowReferenceCount){
                        int abs = row - rowReferenceCount;
                        for (int i = 0; i < abs; i++) {
                            plusRowReferenceCount(false);
                        }
                    }else if(row<rowReferenceCount){
                        int abs = rowReferenceCount-row;
                        for (int i = 0; i < abs; i++) {
                            minusRowReferenceCount(false);
                        }
                    }
            }
        },0);

    }



    /**
     * Adds at once when the view has been laid out; otherwise it waits for the next layout,
     * because placement reads the measured size. Returns this for chaining.
     */
    public StickerGroupView addSticker(final BaseSticker sticker) {


        if (ViewCompat.isLaidOut(this)) {
            RBQLog.i("addSticker  isLaidOut");
            addStickerImmediately(sticker);
        } else {
            post(new Runnable() {
                @Override
                public void run() {

                    addStickerImmediately(sticker);
                    RBQLog.i("addSticker");
                }
            });
        }
        return this;
    }

    /**
     * Closes the editor: hides it, stops mirroring, moves the sticker back by the offset
     * showEditText added, then removes the view and clears the field.
     */
    public void hideEditText() {
        if (plainTextInput == null) {
            return;
        }
        if (!plainTextInput.isShown()) {
            return;
        }
        plainTextInput.setVisibility( View.GONE);
        plainTextInput.removeTextChangedListener(textWatcher);
        TextSticker sticker = plainTextInput.getBaseSticker();
        if (sticker != null) {
            // Subtracts exactly the two-screen offset that showEditText added, and the stored
            // centre moves with it.
            sticker.getMatrix().postTranslate(-2 * ScreenUtils.screenWidth(getContext()), -2 * ScreenUtils.screenHeight(getContext()));
            float x = sticker.getCenterX();
            float y = sticker.getCenterY();

            sticker.setCenterX(x - 2 * ScreenUtils.screenWidth(getContext()));
            sticker.setCenterY(y - 2 * ScreenUtils.screenHeight(getContext()));

        }
        removeView(plainTextInput);
        plainTextInput = null;
    }
    /**
     * Opens the floating editor over a text sticker, matching its width, position, angle, font and
     * spacing, and moves the sticker off screen so only the editor shows. The sticker must be a
     * TextSticker.
     */
    public void showEditText(BaseSticker sticker) {
        if (plainTextInput == null) {
            plainTextInput = new TextEditTextView(getContext());
            addView(plainTextInput);
        }
        TextSticker textsticker = (TextSticker) sticker;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) plainTextInput.getLayoutParams();
        // Without layout params the editor is not positioned; after addView the FrameLayout
        // normally provides them.
        if (layoutParams == null) {
            return;
        }
        // Width is the text's current bound width plus 20.
        layoutParams.width = (int) (textsticker.getTextBondCurrentWidth()+20);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        RBQLog.i("editext大小:"+layoutParams.width+"，"+textsticker.getTextBondCurrentWidth());

        float[] points = new float[9];
        Matrix matrix = sticker.getMatrix();

        Matrix deepCopyMatrix = new Matrix(matrix);
        float angle = textsticker.getCurrentAngle();
        // Undoing the rotation about the centre leaves the translation as the unrotated left-top
        // corner; indices 2 and 5 of the matrix values are the x and y translation.
        deepCopyMatrix.postRotate(-angle, sticker.getCenterX(), sticker.getCenterY());
        deepCopyMatrix.getValues(points);

        PointF point = new PointF(points[2], points[5]);

        plainTextInput.setLayoutParams(layoutParams);
        plainTextInput.setLeftTop(point);
        plainTextInput.setBaseSticker(textsticker);
        String text = textsticker.getText();
        // When the text is still the placeholder hint, the editor starts empty so the hint shows.
        if (getResources().getString(R.string.doubleClickEditText).equals(text)) {
            plainTextInput.setText(null);
        } else {
            plainTextInput.setText(text);
            if (text != null) {
                plainTextInput.setSelection(text.length());
            }

        }



        plainTextInput.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        plainTextInput.setSingleLine(false);
        plainTextInput.setHorizontallyScrolling(false);
        plainTextInput.setVisibility(View.VISIBLE);
        plainTextInput.setTranslationX(point.x);
        plainTextInput.setTranslationY(point.y);
        // The editor is rotated like the sticker, with translation to its unrotated corner.
        plainTextInput.setRotation(angle);
        plainTextInput.requestFocus();



        float lineSpacing = textsticker.getLineSpacing();
        // A stored spacing of 0 becomes a multiplier of 1, ordinary spacing.
        lineSpacing = lineSpacing == 0 ?   1 : lineSpacing;
        plainTextInput.setLineSpacing(0,lineSpacing);
        float letterSpacing = textsticker.getLetterSpacing();
        // A stored value of 0 keeps the editor's current letter spacing.
        letterSpacing = letterSpacing == 0 ?  plainTextInput.getLetterSpacing() : letterSpacing;
        plainTextInput.setLetterSpacing(letterSpacing);
        plainTextInput.setBackgroundColor(getResources().getColor(R.color.transparent));

        plainTextInput.setHint(getResources().getString(R.string.doubleClickEditText));
        plainTextInput.setGravity(Gravity.TOP);
        plainTextInput.setPadding(10, 10, 10, 10);
        plainTextInput.setBackground(null);

        plainTextInput.setTextSize(textsticker.getTextSize());
        setStyleEditText(textsticker);
        ((InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE))).showSoftInput(plainTextInput, InputMethodManager.SHOW_IMPLICIT);
        // The watcher is attached last, so the setup calls above do not write back into the
        // sticker.
        plainTextInput.addTextChangedListener(textWatcher);

        //隐藏文本
        sticker.getMatrix().postTranslate(2 * ScreenUtils.screenWidth(getContext()), 2 * ScreenUtils.screenHeight(getContext()));

        // After half a second the text is set again and the cursor placed at its end; the null
        // check covers an editor closed in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 编辑框可能已被hideEditText移除
                if (plainTextInput == null) {
                    return;
                }
                Editable ed = (Editable) plainTextInput.getText();
                String s = ed.toString();
                int length = s.length();
                plainTextInput.setText("" + s);
                plainTextInput.setSelection(length);
            }
        },500);



    }

    /**
     * Copies the sticker's style onto the editor: underline, font with the right bold and italic
     * style, and alignment as gravity. It also records the font on a shared text attribute.
     */
    protected void setStyleEditText(TextSticker sticker) {
        if (sticker == null) return;
        TextAttribute attribute = TextAttribute.TEXT_EDIT_ATTRIBUTE;
        boolean italic = sticker.isItalic();
        boolean bold = sticker.isBold();
        boolean underline = sticker.isUnderline();
        plainTextInput.getPaint().setAntiAlias(true);
        plainTextInput.getPaint().setUnderlineText(underline);
        CustomTypeface customTypeface = sticker.getCustomTypeface();
        attribute.setCustomTypeface(customTypeface);
        Typeface typeface = customTypeface.getTypeface();
        RBQLog.i("当前设置的字体为:" + customTypeface.getTitle());
        if (!bold && !italic) {
            plainTextInput.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        } else if (bold && !italic) {
            plainTextInput.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        } else if (!bold) {
            plainTextInput.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        } else {
            plainTextInput.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        }
        Layout.Alignment alignment = sticker.getAlignment();
        // Normal alignment maps to START, opposite to END and centre to CENTER_HORIZONTAL; other
        // values leave gravity as it was.
        switch (alignment) {
            case ALIGN_NORMAL:
                plainTextInput.setGravity(Gravity.START);
                break;
            case ALIGN_OPPOSITE:
                plainTextInput.setGravity(Gravity.END);
                break;
            case ALIGN_CENTER:
                plainTextInput.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            default:
                break;
        }
    }

    /**
     * Reverses the newest history entry: a sticker still present was an addition and is removed;
     * an absent one was a deletion and is put back and selected. The entry moves to the redo
     * stack, and add A, add B, undo removes B.
     */
    public void undo() {
        if (stickersRemember.size() > 0) {
            BaseSticker sticker = stickersRemember.get(stickersRemember.size() - 1);
            stickersRedo.add(sticker);
            stickersRemember.remove(sticker);
            if (baseStickers.contains(sticker)) {
                if (handlingBaseSticker == sticker) handlingBaseSticker = null;
                baseStickers.remove(sticker);
            } else {
                baseStickers.add(sticker);
                handlingBaseSticker = sticker;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerSelected(sticker);
                }
            }
            invalidate();
        }
    }

    /**
     * Mirror of undo: the newest redo entry goes back to history and its presence is toggled the
     * same way.
     */
    public void redo() {
        if (stickersRedo.size() > 0) {
            BaseSticker sticker = stickersRedo.get(stickersRedo.size() - 1);
            stickersRemember.add(sticker);
            stickersRedo.remove(sticker);
            if (baseStickers.contains(sticker)) {
                if (handlingBaseSticker == sticker) handlingBaseSticker = null;
                baseStickers.remove(sticker);
            } else {
                baseStickers.add(sticker);
                handlingBaseSticker = sticker;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerSelected(sticker);
                }
            }
            invalidate();
        }
    }

    /**
     * Places, appends, records and selects a new sticker; the scroll to it and the notification
     * run only when a listener is set.
     */
    protected void addStickerImmediately(BaseSticker baseSticker) {
        setStickerPosition(baseSticker);
        baseStickers.add(baseSticker);
        stickersRemember.add(baseSticker);
        handlingBaseSticker = baseSticker;
        invalidate();
        if (onStickerOperationListener != null) {
            //延迟滚动到新添加的贴图位置
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolls so the sticker's left-top sits 35dp and 25dp inside the view: centre
                    // 500, width 200 and 35dp of 105 pixels give x = 295 at scale 1.
                    int x = (int) ((baseSticker.getCenterX() - baseSticker.getWidth() / 2
                            - getResources().getDimension(R.dimen.dimen_35dp)) * scale);
                    int y = (int) ((baseSticker.getCenterY() - baseSticker.getHeight() / 2
                            - getResources().getDimension(R.dimen.dimen_25dp)) * scale);
                    smoothScrollTo(x, y);
                    RBQLog.i("smoothScrollTo", "x = " + x + ",y=" + y + ",centerX=" + baseSticker.getCenterX()
                            + ",stickerWidth=" + baseSticker.getWidth() + ",centerY=" + baseSticker.getCenterY()
                            + ",getHeight=" + baseSticker.getHeight());
                }
            }, 500L);
            runOnUiThread(() -> onStickerOperationListener.onStickerAdded(baseSticker));
        }
    }

    /**
     * Chooses a starting spot for a new sticker based on the mode, then moves both of its matrices
     * there and sets its centre.
     */
    protected void setStickerPosition(BaseSticker addBaseSticker) {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        float stickerWidth = addBaseSticker.getWidth();
        float stickerHeight = addBaseSticker.getHeight();
        float currentX =  getScrollX() / scale;
        float currentY =  getScrollY() / scale;
        // Usable area inside the margins; the room left around the sticker is clamped at 0.
        float contentMaxWidth = width - leftEdgeDistance - rightEdgeDistance;//整个内容区域的宽度
        float contentMaxHeight = height -topEdgeDistance -bottomEdgeDistance;//整个内容区域的高度
        float contentSurplusWidth = contentMaxWidth - stickerWidth;//剩余宽度
        float contentSurplusHeight = contentMaxHeight - stickerHeight;
        contentSurplusWidth = contentSurplusWidth < 0?0: contentSurplusWidth;
        contentSurplusHeight = contentSurplusHeight < 0? 0: contentSurplusHeight;

        float contentMaxBottom = getChildContentMaxBottom();//元素原有布局中内容边距离最外层的距离
        float stickersMaxBottom = getStickerMaxBottom();//贴图底边的最大值
        float contentMaxRight = getChildContentMaxRight();//原先内容边界的宽度
        float stickersMaxRight = getStickerMaxRight();//贴图右边距离边界的宽度
        float maxContentBottom = Math.max(contentMaxBottom, stickersMaxBottom);
        float maxContentRight = Math.max(contentMaxRight, stickersMaxRight);
        float left = 0,top = 0,right = 0,bottom = 0;
        //添加贴图初始化位置

        switch (directionSlip){
            //横向居中，纵向排在已有内容的下方
            case 0:
                // Vertical mode: centred horizontally and placed below existing content plus
                // rowSpacing: width 1080, margins of 40 and a sticker of 300 give left = 40 +
                // 700/2 = 390.
                left = leftEdgeDistance + contentSurplusWidth / 2;
                top = maxContentBottom + rowSpacing;
                // With no content below the top margin it starts at the margin.
                if(maxContentBottom <= topEdgeDistance) top = topEdgeDistance;

                right = left + stickerWidth;
                bottom = top + stickerHeight;
                break;
            //纵向居中，横向排在已有内容的右侧
            case 1:
            // Horizontal and free modes: centred vertically and placed right of existing content
            // plus columnSpacing, or at the left margin when there is none.
            case 5:
                top = contentSurplusHeight/2 + topEdgeDistance;
                left = maxContentRight + columnSpacing;

                RBQLog.i( "scrollX:"+ currentX  +"; scrollY:"+ currentY +"; width:"+ width + "; height:"+height);
                if(maxContentRight <= leftEdgeDistance){
                    left = leftEdgeDistance;
                }

                right = left + stickerWidth;
                bottom = top + stickerHeight;
                break;
            //按行参考线排列
            case 4:
                // Row under the current scroll, rounded to the nearest: scrollY 300 with distance
                // 184 is 1 with remainder 116, more than 92, so row 2 and top = margin + 368.
                int moveY = (int) (currentY / rowReferenceDistance);
                int margin = (int) (currentY % rowReferenceDistance);
                if(margin != 0){
                    if(margin> rowReferenceDistance/2) moveY ++;
                }
                RBQLog.i( "scrollX:"+ currentX  +"; scrollY:"+ currentY +"; width:"+ width + "; height:"+height + ";第:"+ moveY+"个" );
                top = topEdgeDistance + moveY * rowReferenceDistance;
                left = leftEdgeDistance + rowReferenceDistance * (moveY + 1);

                List<BaseSticker> stickers = new ArrayList<>();
                for (int i = 0; i < baseStickers.size(); i++) {
                    BaseSticker stickerView = baseStickers.get(i);
                    if (stickerView == addBaseSticker) continue;
                    // The four corner y values sorted ascending are held in minLeft through
                    // minBottom and compared with top and left to skip stickers outside the band.
                    float[] point = getStickerPoints(stickerView);
                    float[] x = sort(new float[]{point[1], point[3], point[5], point[7]});
                    float minLeft = x[0],minTop = x[1],maxRight = x[2],minBottom = x[3];
                    //贴图当前的位置不在操作方向的贴图
                    if ((maxRight <= top && minBottom <= top) || (minLeft >= left && minTop >= left)) continue;
                    stickers.add(stickerView);
                }
                top += 0;

                //在所有平级的贴图中，找到最右侧的贴图
                float maxRightSticker = getStickerMaxRight(stickers);
                //增加间距
                left = maxRightSticker + (stickers.size() >0?columnSpacing:0);

                // No sticker to follow gives a right edge of 0, and the sticker then starts at the
                // left margin.
                left = left == 0 ? leftEdgeDistance:left;

                //检测贴图是否需要换行
                //内容部分高度大于子视图计算加的高度
                if(contentMaxBottom > top){
                    // Text reaches below this row's top: the sticker drops by that overlap when it
                    // still fits in the row; otherwise it goes right of both the stickers and the
                    // text.
                    float dis = contentMaxBottom - top ;
                    // 判断此贴图能不能在换一行的情况下不占两行
                    if((rowReferenceDistance - dis) > addBaseSticker.getHeight() && maxRightSticker > left){
                        //做换行处理
                        top += dis;
                    }else {
                        //按照原方案不换行
                        left = Math.max(maxRightSticker,contentMaxRight) + columnSpacing;
                        left = Math.max(maxRightSticker,contentMaxRight) == leftEdgeDistance ? leftEdgeDistance:left;
                    }
                }


                right = left + stickerWidth;
                bottom = top + stickerHeight;

                break;
            default:

                break;
        }

        RBQLog.i("[ setStickerPosition ] " + "left: " + left + ", top:" + top+ ", right:" + right + ", bottom:" + bottom);
        // Both matrices get the same shift so outline and text stay together.
        addBaseSticker.getMatrix().postTranslate(left, top);
        addBaseSticker.getTextMatrix().postTranslate(left, top);

        //中心点坐标
        float cx = left + addBaseSticker.getCurrentWidth()*0.5f ;
        // The centre uses the sticker's current size from its matrix.
        float cy = top + addBaseSticker.getCurrentHeight()*0.5f ;

        RBQLog.e("cx,cy="+cx+","+cy+",left,top="+left+","+top+",w,h="+addBaseSticker.getCurrentWidth()+","+addBaseSticker.getCurrentHeight());
        addBaseSticker.setCenterX(cx);
        addBaseSticker.setCenterY(cy);
    }

    /**
     * 将数组按升序排序
     */
    public float[] sort(float[] nums){
        //每次遍历之后取得剩余部分最小元素在数组中的索引
        for (int i = 0; i < nums.length; i++) {
            // Selection sort in place; the same array is returned, so [5,2,9,1] becomes [1,2,5,9].
            int minIndex = i;
            //如果每次找到某个元素比arr[minIndex]要小，需要重新记录min值
            for (int j = i + 1; j < nums.length; j++) {
                if (nums[j] < nums[minIndex]) {
                    minIndex = j;
                }
            }
            //通过以上遍历，我们拿到了本次遍历下最小元素在数组中的索引，
            // 这时让arr[i] 和arr[minIndex]做交换，就把当前最小元素放到了前面
            if(nums[i] > nums[minIndex]){
                float temp = nums[i];
                nums[i] = nums[minIndex];
                nums[minIndex] = temp;
            }
        }
        return nums;
    }

    // To obtain the graphic area
    public float[] getStickerPoints(BaseSticker sticker) {
        // Allocating form of the method below.
        float[] points = new float[8];
        getStickerPoints(sticker, points);
        return points;
    }

    public void getStickerPoints(BaseSticker sticker, float[] dst) {
        // A null sticker produces eight zeros.
        if (sticker == null) {
            Arrays.fill(dst, 0);
            return;
        }
        // Local bounds are mapped through the sticker matrix into content coordinates.
        sticker.getBoundPoints(bounds);
        sticker.getMappedPoints(dst, bounds);
    }

    /**
     * Empty means no text in the first TextView child and no stickers.
     */
    public Boolean isEmpty(){
        if(!isNotNullText() && baseStickers.isEmpty()) return true;
        return false;
    }

    /**
     * Renders the page and cuts it into one image per row for the row mode only; other modes
     * finish without a success callback. Guides, ruler, selection and cursor are hidden for the
     * render and restored afterwards.
     */
    public void createMultiRowImage(OnCreateMultiRowImageListener onCreateMultiRowImageListener,boolean autoSvaePhoto) {
        //在主页显示
        if (onCreateMultiRowImageListener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCreateMultiRowImageListener.onCreateMultiRowImageStart();
                }
            });
        }
        // Nothing to render reports error 0 and returns before changing any state.
        if(!isNotNullText() && baseStickers.isEmpty()){
            if (onCreateMultiRowImageListener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCreateMultiRowImageListener.onCreateMultiRowImageError(0);
                    }
                });
            }
            return;
        }

        // The selection is cleared so its border and icons stay out of the bitmap.
        boolean isOperated = handlingBaseSticker != null;
        if (isOperated) handlingBaseSticker = null;

        boolean rowReferenceLine = isRowReferenceLine();
        boolean columnReferenceLine = isColumnReferenceLine();
        boolean dividing = isDividing();

        //取消参考线
        if (rowReferenceLine) setRowReferenceLine(false, false);
        if (columnReferenceLine) setColumnReferenceLine(false, false);
        if (dividing) setDividing(false, false);

        // The guides are switched off without a draw of their own; one invalidate covers them and
        // the deselection.
        if (rowReferenceLine || columnReferenceLine || dividing || isOperated) {
            //强制重绘，确保生成bitmap的时候，参考线隐藏。
            invalidate();
            // 取消选中所操作的贴图
            if (isOperated && onStickerOperationListener != null) {
                runOnUiThread(() -> {
                    onStickerOperationListener.onStickerUnselected();
                });
            }
        }
        //隐藏光标 - 字符串
        setCursorVisible(false);
        // A local rowReferenceDistance shadows the field with the scaled value, so later lines use
        // this.rowReferenceDistance for the unscaled one.
        if(directionSlip == 4){
            //得到每行参考值
            float rowReferenceDistance = getRowReferenceDistance() * scale;
            //右边距
            float rightSpacing = rightEdgeDistance * scale;
            float topEdgeDis = topEdgeDistance * scale;
            float leftEdgeDis = leftEdgeDistance * scale;
            float bottomEdgeDis = bottomEdgeDistance * scale;
            //画完整个容器后，整个图片的宽度,和高度
            float contentMaxRight = Math.max(getChildContentMaxRight1(), getStickerMaxRight());
            // Width is the furthest right content, capped at the frame width, plus the right
            // margin, all scaled.
            int bitmapWidth = (int) (((contentMaxRight > frame.width()/scale ? frame.width()/scale : contentMaxRight) + rightEdgeDistance) * scale);
            //取原有内容以及贴图的最大高度
            float contentMaxBottom = getChildContentMaxBottom();
            float stickerMaxBottom = getStickerMaxBottom();
            float contentAndStickerMax = Math.max(contentMaxBottom, stickerMaxBottom);
            RBQLog.i("截图过程 ---> contentMaxBottom:"+contentMaxBottom+"; stickerMaxBottom:"+ stickerMaxBottom
                    +"; topEdgeDistance:"+topEdgeDis +"; rowReferenceDistance:"+rowReferenceDistance );
            // The content bottom is clamped so the bitmap never extends below the frame's bottom
            // margin.
            contentAndStickerMax = contentAndStickerMax > frame.height() / scale - bottomEdgeDistance ? frame.height() / scale - bottomEdgeDistance: contentAndStickerMax;
            // Full rows of content, plus one more when the remainder exceeds 5dp: bottom 500, top
            // 40 and distance 184 give 2 rows remaining 92, more than 15 at density 3, so 3.
            int a = (int) (contentAndStickerMax - topEdgeDistance) / ((int) this.rowReferenceDistance);             //去掉顶部空白区域的高度
            RBQLog.i("截图过程  a:" + a);
            int b = (int) (contentAndStickerMax - topEdgeDistance) % ((int) this.rowReferenceDistance);
            a = b > dip2px(getContext(), 5) ? a + 1 : a;

            // At least one row and at most rowReferenceCount minus 1.
            a = a <= 0 ? 1 : a;
            a = a > rowReferenceCount - 1 ? rowReferenceCount - 1 : a;
            int bitmapHeight = (int) ((a * rowReferenceDistance) + topEdgeDis + bottomEdgeDis);

            RBQLog.i("contentMaxBottom:"+contentMaxBottom+"; stickerMaxBottom:"+ stickerMaxBottom
                    +"; a:"+a +"; rowReferenceDistance:"+rowReferenceDistance );
            // RGB_565 has no alpha, so the bitmap is filled white before drawing.
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            //最外层容器截屏
            bitmap.eraseColor(Color.WHITE);
            // Drawing goes through dispatchDraw, so the guides and ruler switched off above stay
            // out of the picture.
            draw(new Canvas(bitmap));

            //裁剪掉边距
            if (topEdgeDis != 0 || bottomEdgeDis != 0 || leftEdgeDis != 0 || rightSpacing != 0) {
                //右侧多裁剪掉一个像素
                int right = (int) (bitmapWidth - rightSpacing - 1);
                // Keeps the crop at least one pixel wide when the margins would leave no width.
                right = right< leftEdgeDis ?(int) leftEdgeDis +1 : right;
                bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDis, (int) topEdgeDis, right, (int) (bitmapHeight - bottomEdgeDis)));
                RBQLog.i("截图过程 裁剪出来的图片的尺寸 宽:"+bitmap.getWidth() +"; 高:"+bitmap.getHeight());
            }
            int bitmapWidth1 = bitmap.getWidth()  ;
            RBQLog.i("截图过程 截得的图片 去掉边距后 宽度 bitmapWidth:"+bitmapWidth1 +", 高度 bitmapHeight:"+ bitmap.getHeight());

            //将整张图片预存到缓存中去
            String bitmapFilePath =  StoreUtils.saveImageToCache(getContext(), bitmap);

            //按行切分图片
            int rowPixHeight = ((int) this.rowPixDistance) * a;
            // Rescales so each row is rowPixDistance pixels high while keeping the aspect ratio; 3
            // rows at 552 give 1656.
            Bitmap rowSourceBitmap = OpenCVUtils.resizeBitmap(bitmap, (int) (((float) rowPixHeight / bitmap.getHeight()) * bitmapWidth1), rowPixHeight);
            ArrayList<RowImage> imagePaths = new ArrayList<>();
            // Row i is cut from y = rowPixDistance * i to rowPixDistance * (i + 1) and saved
            // separately.
            for (int i = 0; i < a; i++) {
                //预存图片
                Bitmap rowPixImage = OpenCVUtils.crop(rowSourceBitmap, new Rect(0, (int) this.rowPixDistance * i, rowSourceBitmap.getWidth(), (int) this.rowPixDistance * (i + 1))); //横向的线性
                RBQLog.i("截图过程 第"+i +"行的图片的宽:"+ rowPixImage.getWidth() + "; 高:" + rowPixImage.getHeight());
                // 将行的图片 添加到行图片文件栈
                String rowBitmap =  StoreUtils.saveImageToCache(getContext(), rowPixImage);
                imagePaths.add(new RowImage(rowBitmap));
            }
            // Collects the row files with the path of the full cropped image.
            MultiRowImage multiRowImage = new MultiRowImage(imagePaths, bitmapFilePath);
            // Optionally also saves the cropped, unscaled bitmap under a random name in the app's
            // external pictures folder.
            if(autoSvaePhoto){
                String bitmapName =  StoreUtils.return26LetterAndNumber() +".png";
                File destFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),bitmapName);
                StoreUtils.savePhotoAlbum(bitmap,destFile,getContext());
            }

            if (onCreateMultiRowImageListener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCreateMultiRowImageListener.onCreateMultiRowImageSucceed(multiRowImage);
                    }
                });
            }

        }
        // Cursors and guides are restored whether or not an image was produced.
        setCursorVisible(true);   //显示光标
        //还原参考线
        if (rowReferenceLine) setRowReferenceLine(true, false);
        if (columnReferenceLine) setColumnReferenceLine(true, false);
        if (dividing) setDividing(true, false);
        if (rowReferenceLine || columnReferenceLine || dividing) invalidate();    //重绘
    }

    public interface OnCreateMultiRowImageListener {

        void onCreateMultiRowImageStart();

        void onCreateMultiRowImageSucceed(MultiRowImage multiRowImage);

        void onCreateMultiRowImageError(int errCode);
    }
    /**
     * Same as the two-argument call without saving to the album.
     */
    public void createMultiRowImage(OnCreateMultiRowImageListener onCreateMultiRowImageListener) {
        createMultiRowImage(onCreateMultiRowImageListener, false);
    }


    /**
     * Renders the page to a cached image, compresses it and passes the path to the listener inside
     * stickerGroup. Guides, ruler and selection are hidden during rendering and restored right
     * after compression starts, not when it finishes.
     */
    public void createImagePath(StickerGroup stickerGroup, StickerInfo info, StickerGroupView.OnSaveStickerGroupListener listener) {

        boolean isHandlingBaseSticker = handlingBaseSticker != null;
        if (isHandlingBaseSticker) {
            handlingBaseSticker = null;
        }
        boolean isTmpShowRowReferenceLine = false;
        boolean isTmpShowColumnReferenceLine = false;
        boolean isTmpShowDividing = false;
        // Each guide remembers whether it was on, so only those are switched back afterwards.
        if (isRowReferenceLine()) {
            isTmpShowRowReferenceLine = true;
            setRowReferenceLine(false, false);
        }
        if (isColumnReferenceLine()) {
            isTmpShowColumnReferenceLine = true;
            setColumnReferenceLine(false, false);
        }
        if (isDividing()) {
            isTmpShowDividing = true;
            setDividing(false, false);
        }
        if (isTmpShowRowReferenceLine || isTmpShowColumnReferenceLine || isTmpShowDividing || isHandlingBaseSticker) {
            invalidate();
            if (isHandlingBaseSticker && this.onStickerOperationListener != null) {
                this.runOnUiThread(() -> {
                    onStickerOperationListener.onStickerUnselected();
                });
            }
        }

        String imagePath = "";
        setCursorVisible(false);
        // Row mode: height snaps to whole rows, then the image is rescaled so each row is
        // rowPixDistance pixels high.
        if (directionSlip == 4) {
            float contentMaxRight = getChildContentMaxRight1();
            float stickerMaxRight = getStickerMaxRight();
            // Width is the furthest right text or sticker edge plus the right margin; the left
            // margin is already part of those edges.
            int newWith = (int) ((contentMaxRight > stickerMaxRight ? contentMaxRight : stickerMaxRight) + rightEdgeDistance);
            RBQLog.i("creatimgPath", contentMaxRight + "," + stickerMaxRight + "," + newWith);
            float contentMaxBottom = getChildContentMaxBottom();//内容的最大高度
            float stickerMaxBottom = getStickerMaxBottom();//贴纸的最大高度
            float maxBottom = contentMaxBottom > stickerMaxBottom ? contentMaxBottom : stickerMaxBottom;//比较最大高度
            RBQLog.i("截图过程 ---> contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; topEdgeDistance:" + topEdgeDistance + "; rowReferenceDistance:" + rowReferenceDistance);

            // The bottom is clamped to the frame so the capture never runs past the content area.
            if (maxBottom > frame.height() - bottomEdgeDistance){
                //防止出现超过主控件高度
                maxBottom = frame.height() - bottomEdgeDistance;
            }

            // Same row count as in createMultiRowImage: full rows, plus one when more than 5dp of
            // a row is used, between 1 and rowReferenceCount minus 1.
            int a = (int) (maxBottom - topEdgeDistance) / ((int) rowReferenceDistance);//计算一共多少行字符
            RBQLog.i("截图过程  a:" + a);
            int bb = (int) (maxBottom - topEdgeDistance) % ((int) rowReferenceDistance);
            if (bb > dip2px(getContext(), 5f)) {
                a++;
            }
            a = a <= 0 ? 1 : a;
            a = a > (rowReferenceCount - 1) ? (rowReferenceCount - 1) : a;
            int newHeight = (int) ((((float) a) * rowReferenceDistance) + topEdgeDistance + bottomEdgeDistance);
            RBQLog.i("contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; a:" + a + "; rowReferenceDistance:" + rowReferenceDistance);

            Bitmap bitmap = Bitmap.createBitmap(newWith, newHeight, Bitmap.Config.RGB_565);
            bitmap.eraseColor(Color.WHITE);
            final Canvas canvas = new Canvas(bitmap);
            draw(canvas);
            if (topEdgeDistance != 0 || bottomEdgeDistance != 0 || leftEdgeDistance != 0 || rightEdgeDistance != 0) {
                RBQLog.i("creatimgPath:", leftEdgeDistance + "," + topEdgeDistance + "," + (int) (newWith - rightEdgeDistance - 1) + "," + (int) (newHeight - bottomEdgeDistance) + "," + bitmap.getWidth() + "," + bitmap.getHeight());

                // The crop removes the margins and one extra pixel column on the right.
                bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDistance, (int) topEdgeDistance, (int) (newWith - rightEdgeDistance - 1), (int) (newHeight - bottomEdgeDistance)));
                RBQLog.i("裁剪出来的图片的尺寸 宽:" + bitmap.getWidth() + "; 高:" + bitmap.getHeight());
            }

            int newBitmapWidth = bitmap.getWidth();
            int newBitmapHeight = bitmap.getHeight();
            RBQLog.i("截图过程 截得的图片 去掉边距后 宽度 bitmapWidth:" + newBitmapWidth + ", 高度 bitmapHeight:" + newBitmapHeight);
            int realHeightx = ((int) rowPixDistance) * a;
            // Width scales with the height so the aspect ratio is kept.
            int realWidthx = (int) (((float) realHeightx / newBitmapHeight) * newBitmapWidth);
            Bitmap bitmapx = OpenCVUtils.resizeBitmap(bitmap, realWidthx, realHeightx);
            RBQLog.i("截图过程 进行缩放图片，缩放后 realWidth:" + realWidthx + ", realHeight:" + realHeightx);

            imagePath = StoreUtils.saveImageToCache(getContext(), bitmapx);
            RBQLog.i("文件大小," + FileSizeUtil.getAutoFileOrFilesSize(imagePath) + "，imagePath=" + imagePath);
        } else if (directionSlip == 5) {
            float contentMaxRight = getChildContentMaxRight1();
            float stickerMaxRight = getStickerMaxRight();
            int newWith = (int) ((contentMaxRight > stickerMaxRight ? contentMaxRight : stickerMaxRight) + rightEdgeDistance);

            float contentMaxBottom = getChildContentMaxBottom();//内容的最大高度
            float stickerMaxBottom = getStickerMaxBottom();//贴纸的最大高度
            float maxBottom = contentMaxBottom > stickerMaxBottom ? contentMaxBottom : stickerMaxBottom;//比较最大高度
            RBQLog.i("截图过程 ---> contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; topEdgeDistance:" + topEdgeDistance + "; rowReferenceDistance:" + rowReferenceDistance);

            int newHeight = (int) (maxBottom + bottomEdgeDistance);
            Bitmap bitmap = Bitmap.createBitmap(newWith, newHeight, Bitmap.Config.RGB_565);
            bitmap.eraseColor(Color.WHITE);
            final Canvas canvas = new Canvas(bitmap);
            draw(canvas);

            if (topEdgeDistance != 0 || bottomEdgeDistance != 0 || leftEdgeDistance != 0 || rightEdgeDistance != 0) {
                bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDistance, (int) topEdgeDistance, (int) (newWith - rightEdgeDistance - 1), (int) (newHeight - bottomEdgeDistance)));
                RBQLog.i("裁剪出来的图片的尺寸 宽:" + bitmap.getWidth() + "; 高:" + bitmap.getHeight());
            }

            imagePath = StoreUtils.saveImageToCache(getContext(), bitmap);
        } else {
            // Other modes produce no image and pass an empty path to the compressor.
            imagePath = "";
        }

        final String finalImagePath = imagePath;
        // Compresses within the given pixel and size limits. On success the compressed file
        // becomes localPath; on error the uncompressed path is used, so the listener is told in
        // both cases.
        EasyImgCompress.withSinglePic(getContext(), finalImagePath)
                .cacheDir(StoreUtils.cacheImageFile(getContext()))
                .maxPx(1200)
                .maxSize(100)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        RBQLog.i("EasyImgCompress", "onStart");
                    }

                    @Override
                    public void onSuccess(File srcPic) {
                        RBQLog.i("EasyImgCompress", "onSuccess size = "
                                + GBMBKBUtil.getSize(srcPic.length())
                                + " getAbsolutePath= "
                                + srcPic.getAbsolutePath());
                        if (listener != null){
                            info.localPath = srcPic.getAbsolutePath();
                            stickerGroup.data = info;
                            listener.onSuccess(stickerGroup);
                        }
                    }
                    @Override
                    public void onError(String error) {
                        RBQLog.e("EasyImgCompress，onError error = " + error);
                        if (listener != null){
                            info.localPath = finalImagePath;
                            stickerGroup.data = info;
                            listener.onSuccess(stickerGroup);
                        }

                    }
                })
                .start();

        // Restores the cursors and any guides switched off above.
        setCursorVisible(true);
        if (isTmpShowRowReferenceLine) {
            setRowReferenceLine(true, false);
        }
        if (isTmpShowColumnReferenceLine) {
            setColumnReferenceLine(true, false);
        }
        if (isTmpShowDividing) {
            setDividing(true, false);
        }
        if (isTmpShowRowReferenceLine || isTmpShowColumnReferenceLine || isTmpShowDividing) {
            invalidate();
        }

    }

    /**
     * Like createImagePath but synchronous and with no compression: the bitmap and its cached path
     * go to the listener, and error 0 means there was nothing to render.
     */
    public void createImage(final StickerGroupView.OnCreateImageListener onCreateImageListener, boolean isAddAlbum) {
        if (onCreateImageListener != null) {
            this.runOnUiThread(new Runnable() {
                public void run() {
                    onCreateImageListener.onCreateCreateImageStart();
                }
            });
        }

        if (!isNotNullText().booleanValue() && this.baseStickers.isEmpty()) {
            if (onCreateImageListener != null) {
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        onCreateImageListener.onCreateCreateImageError(0);
                    }
                });
            }

        } else {
            boolean isHandlingBaseSticker = this.handlingBaseSticker != null;
            if (isHandlingBaseSticker) {
                this.handlingBaseSticker = null;
            }

            boolean isTmpShowRowReferenceLine = false;
            boolean isTmpShowColumnReferenceLine = false;
            boolean isTmpShowDividing = false;
            if (this.isRowReferenceLine()) {
                isTmpShowRowReferenceLine = true;
                this.setRowReferenceLine(false, false);
            }

            if (this.isColumnReferenceLine()) {
                isTmpShowColumnReferenceLine = true;
                this.setColumnReferenceLine(false, false);
            }

            if (this.isDividing()) {
                isTmpShowDividing = true;
                this.setDividing(false, false);
            }

            if (isTmpShowRowReferenceLine || isTmpShowColumnReferenceLine || isTmpShowDividing || isHandlingBaseSticker) {
                this.invalidate();
                if (isHandlingBaseSticker && this.onStickerOperationListener != null) {
                    this.runOnUiThread(() -> {
                        onStickerOperationListener.onStickerUnselected();
                    });
                }
            }
            setCursorVisible(false);
            // Row mode snaps to whole rows and rescales to rowPixDistance per row, as in
            // createImagePath.
            if (directionSlip == 4) {
                float contentMaxRight = getChildContentMaxRight1();
                float stickerMaxRight = getStickerMaxRight();
                int newWith = (int) ((contentMaxRight > stickerMaxRight ? contentMaxRight : stickerMaxRight) + rightEdgeDistance);

                float contentMaxBottom = getChildContentMaxBottom();//内容的最大高度
                float stickerMaxBottom = getStickerMaxBottom();//贴纸的最大高度
                float maxBottom = contentMaxBottom > stickerMaxBottom ? contentMaxBottom : stickerMaxBottom;//比较最大高度
                RBQLog.i("截图过程 ---> contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; topEdgeDistance:" + topEdgeDistance + "; rowReferenceDistance:" + rowReferenceDistance);

                if (maxBottom > frame.height() - bottomEdgeDistance){
                    //防止出现超过主控件高度
                    maxBottom = frame.height() - bottomEdgeDistance;
                }

                int a = (int) (maxBottom - topEdgeDistance) / ((int) rowReferenceDistance);//计算一共多少行字符
                RBQLog.i("截图过程  a:" + a);
                int bb = (int) (maxBottom - topEdgeDistance) % ((int) rowReferenceDistance);
                if (bb > dip2px(getContext(), 5f)) {
                    a++;
                }
                a = a <= 0 ? 1 : a;
                a = a > (rowReferenceCount - 1) ? (rowReferenceCount - 1) : a;
                int newHeight = (int) ((((float) a) * rowReferenceDistance) + topEdgeDistance + bottomEdgeDistance);
                RBQLog.i("contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; a:" + a + "; rowReferenceDistance:" + rowReferenceDistance);

                RBQLog.i("截图过程 初步计算和截得的图片 包含上下距离 width:" + newWith + "; height:" + newHeight);
                Bitmap bitmap = Bitmap.createBitmap(newWith, newHeight, Bitmap.Config.RGB_565);
                bitmap.eraseColor(Color.WHITE);
                final Canvas canvas = new Canvas(bitmap);
                draw(canvas);
                if (topEdgeDistance != 0 || bottomEdgeDistance != 0 || leftEdgeDistance != 0 || rightEdgeDistance != 0) {
                    bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDistance, (int) topEdgeDistance, (int) (newWith - rightEdgeDistance - 1), (int) (newHeight - bottomEdgeDistance)));
                    RBQLog.i("裁剪出来的图片的尺寸 宽:" + bitmap.getWidth() + "; 高:" + bitmap.getHeight());
                }

                int newBitmapWidth = bitmap.getWidth();
                int newBitmapHeight = bitmap.getHeight();

                RBQLog.i("截图过程 截得的图片 去掉边距后 宽度 bitmapWidth:" + newBitmapWidth + ", 高度 bitmapHeight:" + newBitmapHeight);

                int realHeightx = ((int) rowPixDistance) * a;
                int realWidthx = (int) (((float) realHeightx / newBitmapHeight) * newBitmapWidth);
                Bitmap bitmapx = OpenCVUtils.resizeBitmap(bitmap, realWidthx, realHeightx);
                RBQLog.i("截图过程 进行缩放图片，缩放后 realWidth:" + realWidthx + ", realHeight:" + realHeightx);



                final String imagePath = StoreUtils.saveImageToCache(getContext(), bitmapx);
                if (onCreateImageListener != null) {
                    final Bitmap finalBitmap = bitmapx;
                    this.runOnUiThread(new Runnable() {
                        public void run() {
                            onCreateImageListener.onCreateCreateImageSucceed(finalBitmap, imagePath);
                        }
                    });
                }
            } else {
                // Every other mode captures the content as is, and may also save it to the app's
                // pictures folder.
                float contentMaxRight = getChildContentMaxRight1();
                float stickerMaxRight = getStickerMaxRight();
                int newWith = (int) ((contentMaxRight > stickerMaxRight ? contentMaxRight : stickerMaxRight) + rightEdgeDistance);

                float contentMaxBottom = getChildContentMaxBottom();//内容的最大高度
                float stickerMaxBottom = getStickerMaxBottom();//贴纸的最大高度
                float maxBottom = contentMaxBottom > stickerMaxBottom ? contentMaxBottom : stickerMaxBottom;//比较最大高度
                RBQLog.i("截图过程 ---> contentMaxBottom:" + contentMaxBottom + "; stickerMaxBottom:" + stickerMaxBottom + "; topEdgeDistance:" + topEdgeDistance + "; rowReferenceDistance:" + rowReferenceDistance);

                int newHeight = (int) (maxBottom + bottomEdgeDistance);
                Bitmap bitmap = Bitmap.createBitmap(newWith, newHeight, Bitmap.Config.RGB_565);
                bitmap.eraseColor(Color.WHITE);
                final Canvas canvas = new Canvas(bitmap);
                draw(canvas);

                if (topEdgeDistance != 0 || bottomEdgeDistance != 0 || leftEdgeDistance != 0 || rightEdgeDistance != 0) {
                    bitmap = OpenCVUtils.crop(bitmap, new Rect((int) leftEdgeDistance, (int) topEdgeDistance, (int) (newWith - rightEdgeDistance - 1), (int) (newHeight - bottomEdgeDistance)));
                    RBQLog.i("裁剪出来的图片的尺寸 宽:" + bitmap.getWidth() + "; 高:" + bitmap.getHeight());
                }

                final String imagePath = StoreUtils.saveImageToCache(getContext(), bitmap);
                if (isAddAlbum) {
                    String name = StoreUtils.return26LetterAndNumber() + ".png";
                    StoreUtils.savePhotoAlbum(bitmap,
                            new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name),
                            getContext());
                }

                if (onCreateImageListener != null) {
                    final Bitmap finalBitmap = bitmap;
                    this.runOnUiThread(new Runnable() {
                        public void run() {
                            onCreateImageListener.onCreateCreateImageSucceed(finalBitmap, imagePath);
                        }
                    });
                }
            }

            // Restored on every non-empty path.
            setCursorVisible(true);
            if (isTmpShowRowReferenceLine) {
                setRowReferenceLine(true, false);
            }

            if (isTmpShowColumnReferenceLine) {
                setColumnReferenceLine(true, false);
            }

            if (isTmpShowDividing) {
                setDividing(true, false);
            }

            if (isTmpShowRowReferenceLine || isTmpShowColumnReferenceLine || isTmpShowDividing) {
                invalidate();
            }

        }
    }


    /**
     * Counts list entries that are ImageSticker instances.
     */
    public int getImageStickersCount() {
        List<ImageSticker> imageStickerList = new ArrayList<>();
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker stickerUI = baseStickers.get(i);
            if (stickerUI instanceof ImageSticker) {
                imageStickerList.add(((ImageSticker) (stickerUI)));
            }
        }
        return imageStickerList.size();
    }

    /**
     * Applies to every EditText child, including the open editor, so exports can hide the caret.
     */
    public void setCursorVisible(boolean isVisible) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof EditText) {
                ((EditText) childView).setCursorVisible(isVisible);
            }
        }
    }

    public int getStickerCount() {
        return this.baseStickers.size();
    }

    public boolean isNoneSticker() {
        return this.baseStickers.isEmpty();
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Returns this for chaining; touch handling checks the flag on every event.
     */
    public StickerGroupView setLocked(boolean locked) {
        this.locked = locked;
        this.invalidate();
        return this;
    }

    public StickerGroupView setMinClickDelayTime(int minClickDelayTime) {
        this.minClickDelayTime = minClickDelayTime;
        return this;
    }

    public int getMinClickDelayTime() {
        return this.minClickDelayTime;
    }

    /**
     * Returns this for chaining.
     */
    public StickerGroupView setOnStickerOperationListener(StickerGroupView.OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
        return this;
    }

    public StickerGroupView setOnEditTextChangeListener(StickerGroupView.OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
        return this;
    }

    public StickerGroupView.OnStickerOperationListener getOnStickerOperationListener() {
        return this.onStickerOperationListener;
    }

    /**
     * Same live list as getBaseStickers.
     */
    public List<BaseSticker> getStickers() {
        return this.baseStickers;
    }

    public BaseSticker getCurrentSticker() {
        return this.handlingBaseSticker;
    }

    /**
     * Changes the selection without notifying the listener.
     */
    public void setCurrentSticker(BaseSticker baseSticker) {
        this.handlingBaseSticker = baseSticker;
        this.invalidate();
    }

    /**
     * Copies the entries into the view's own list, so later changes to the caller's list have no
     * effect.
     */
    public void setDrawableStickerIcons(List<BitmapStickerIcon> drawable_sticker_icons) {
        this.drawable_sticker_icons.clear();
        this.drawable_sticker_icons.addAll(drawable_sticker_icons);
        this.invalidate();
    }

    public void setTextStickerIcons(List<BitmapStickerIcon> text_sticker_icons) {
        this.text_sticker_icons.clear();
        this.text_sticker_icons.addAll(text_sticker_icons);
        this.invalidate();
    }


    public interface OnCreateImageListener {
        void onCreateCreateImageStart();

        void onCreateCreateImageSucceed(Bitmap bitmap, String imagePath);

        void onCreateCreateImageError(int errorCode);
    }

    /**
     * Linear search by key; a null or empty key gives null.
     */
    public BaseSticker getStickerByKey(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker curSticker = baseStickers.get(i);
            if (key.equals(curSticker.getKey())) {
                return curSticker;
            }
        }
        return null;
    }

    /**
     * Checks stickers and both icon lists, so a fresh key from getNewKey clashes with neither.
     */
    public boolean containKey(String key) {
        if (TextUtils.isEmpty(key))
            return false;
        for (int i = 0; i < baseStickers.size(); i++) {
            BaseSticker curSticker = baseStickers.get(i);
            if (key.equals(curSticker.getKey())) {
                return true;
            }
        }
        for (int i = 0; i < drawable_sticker_icons.size(); i++) {
            BaseSticker curSticker = drawable_sticker_icons.get(i);
            if (key.equals(curSticker.getKey()))
                return true;
        }
        for (int i = 0; i < text_sticker_icons.size(); i++) {
            BaseSticker curSticker = text_sticker_icons.get(i);
            if (key.equals(curSticker.getKey()))
                return true;
        }
        return false;

    }


    @Override
    protected void onDetachedFromWindow() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }
    /**
     * Draws random keys until one is unused; with 62 symbols and 6 places there are 62^6 keys, so
     * repeats are rare.
     */
    public String getNewKey(){
        String key;
        do {
            key = getRandomString();
        }while (containKey(key));
        return key;
    }
    /**
     * Six characters picked uniformly from letters and digits, using a new Random each call.
     */
    private String getRandomString() {

        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public interface OnScrollListener {
        void onScroll(float x,float y);
    }
    /**
     * 贴纸的操作回调
     */
    public interface OnStickerOperationListener {
        //拖动贴纸开始
        void onStickerTouchedDown(BaseSticker sticker);
        //贴纸添加
        void onStickerAdded(BaseSticker sticker);
        //贴纸删除
        void onStickerDeleted(BaseSticker sticker);
        //贴纸被选中
        void onStickerSelected(BaseSticker sticker);
        //贴纸被取消选择
        void onStickerUnselected();
        //贴纸拖动停止
        void onStickerDragFinished(BaseSticker sticker);
        //贴纸单击
        void onStickerClicked(BaseSticker sticker);
        //贴纸被双击
        void onStickerDoubleTapped(BaseSticker sticker);
        //贴纸被翻转
        void onStickerFlipped(BaseSticker sticker);
        //贴纸缩放开始
        void onStickerZoomStart(BaseSticker sticker);
        //贴纸缩放停止
        void onStickerZoomFinished(BaseSticker sticker);

        void onColumnLineCountChange(int columnLineCount);
        void onRowLineCountChange(int rowLineCount);
        /**
         * onMeasure passes the previous interior width first and the new one second, unscaled in
         * row mode.
         */
        void onInteriorWidthChanged(int interiorWidth,int sourceInteriorWidth);
        void onInteriorHeightChanged(int interiorHeight,int sourceInteriorHeight);
        void onColumnChange(int column);
        void onRowChange(int row);
        void onRowAutoPlus(int plusLength,int interiorRect);
        void onRowAutoMinus(int minusLength,int interiorRect);
        void onRowLineCountAutoPlus(int plusLength,int rowLineCount);
        void onRowLineCountAutoMinus(int minusLength,int rowLineCount);
        void onStickerReplace(BaseSticker replacedSticker);
    }
    /**
     * Rounds to the nearest pixel: 5dp at density 3 is 15.5, which becomes 15.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = density(context);
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Screen density from the display metrics, pixels per dp.
     */
    public static float density(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return scale;
    }
    @Retention(RetentionPolicy.SOURCE)
    protected @interface Flip {
    }
    /**
     * Names for the currentMode values, though the code assigns the same numbers as literals.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ActionMode {
        int NONE = 0;
        int DRAG = 1;
        int ZOOM_WITH_TWO_FINGER = 2;
        int ICON = 3;
        int CLICK = 4;
        int SCROLL = 5;
        int SCALE = 6;
    }
}
