/*
 * Renders a barcode image together with an optional text label as one sticker that can be moved,
 * scaled and rotated. The constructor measures the label with a StaticLayout and scales the
 * barcode drawable to the sticker width and the height left over by the text; setDrawable, setText
 * and setTextSize redo parts of that work. draw reads the sticker matrix, maps the four corners of
 * the width × height box through it, and derives the rotation and on-screen size from them. It
 * then draws the barcode and the label in separate save/restore blocks according to TextPosition.
 * The corner points written by draw are read later by getCurrentAngle, getWidthPos and
 * getHeightPos, so those need at least one draw first.
 */
package com.evtebex.printer.widget.StickerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtebex.printer.R;
import com.evtebex.printer.model.MXTextAlignment;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.utils.zxing.AlignTextView;
import com.google.zxing.BarcodeFormat;

/**
 * Holds the barcode drawable, its label text and layout settings; width and height form the
 * sticker's logical box, while realBounds is the size of the pre-scaled drawable that draw
 * stretches onto that box.
 */
public class BarCodeSticker extends BaseSticker {

    private Context context;
    private String text;
    /**
     * Layout of the label text; its height decides how much of the sticker height the barcode
     * gets, and draw rebuilds it at the drawable's current on-screen width.
     */
    private StaticLayout staticLayout;
    private Drawable drawable;
    private String imagePath;
    private int width;
    private int height;
    /**
     * Local bounds the drawable is drawn into, equal to the intrinsic size of the scaled drawable;
     * it is reset whenever the drawable is rescaled.
     */
    private Rect realBounds;
    private MXTextAlignment.MXTextAlign align; // 文字对齐方式
    private TextPosition textPosition; // 文字位置
    private float textSize; // 文字大小
    private BarcodeFormat barcodeFormat; // 条形码格式
    private EntryModel entryModel; //录入模式
    /**
     * Like entryModel, this is only stored and returned here; nothing in the drawing code reads
     * it.
     */
    private int changeValue; //渐变值

    /**
     * Corners of the width × height box mapped through the sticker matrix, in the order (0,0),
     * (width,0), (0,height), (width,height); draw creates them anew on each call.
     */
    private Point location1, location2, location3, location4;

    /**
     * Order matters here: width and height must be stored before zoomDrawable runs, because the
     * target size comes from getWidth() and from getHeight() minus the label height. Example: a
     * 300 × 150 sticker whose label lays out 40 px tall gets a barcode scaled to 300 × 110.
     */
    public BarCodeSticker(String name, Drawable drawable, String imagePath, String text, float textSize,
                          TextPosition textPosition, EntryModel entryModel, int changeValue,
                          MXTextAlignment.MXTextAlign align, BarcodeFormat barcodeFormat, int height, int
                                  width, Context context) {
        super(name);
        this.drawable = drawable;
        this.imagePath = imagePath;
        this.text = text;
        this.textSize = textSize;
        this.textPosition = textPosition;
        this.entryModel = entryModel;
        this.changeValue = changeValue;
        this.align = align;
        this.barcodeFormat = barcodeFormat;
        this.context = context;
        // The TextView sits in a LinearLayout of the sticker width only so the label is measured
        // as it would be laid out; this view is never drawn.
        LinearLayout linearLayout = new LinearLayout(context);
        TextView textView;
        if (align == MXTextAlignment.MXTextAlign.MX_AlignFull) {
            textView = new AlignTextView(context);
        } else {
            textView = new TextView(context);
            // 按对齐方式的序号设置对齐：0 左，1 居中，2 右
            switch (align.ordinal()) {
                case 0:
                    textView.setGravity(Gravity.LEFT);
                    break;
                case 1:
                    textView.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    textView.setGravity(Gravity.RIGHT);
                    break;
            }
        }
        textView.setText(this.text);
        //设置字号
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView, lp);
        // Measures the label at the full sticker width, and the barcode space is reduced by this
        // height.
        staticLayout = getStaticLayout(textView, width);
        this.width = width;
        this.height = height;
        this.drawable = zoomDrawable(drawable, getWidth(), getHeight() - staticLayout.getHeight());
        int actualWidth = this.drawable.getIntrinsicWidth();
        int actualHeight = this.drawable.getIntrinsicHeight();
        realBounds = new Rect(0, 0, actualWidth, actualHeight);
    }

    //获取StaticLayout
    public static StaticLayout getStaticLayout(TextView textView, int widthPx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText()
                    .length(), textView.getPaint(), widthPx);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setIncludePad(true);
            builder.setLineSpacing(0.f, 1);
            builder.setBreakStrategy(textView.getBreakStrategy());
            builder.setHyphenationFrequency(textView.getHyphenationFrequency());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setJustificationMode(textView.getJustificationMode());
            }
            if (Build.VERSION.SDK_INT >= 28) {
                builder.setUseLineSpacingFromFallbacks(true);
            }
            return builder.build();
        }
        return new StaticLayout(textView.getText(), textView.getPaint(), widthPx, Layout.Alignment.ALIGN_NORMAL, 1.0F
                , 0.0F, true);
    }

    // Drawable转换成Bitmap
    static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 放大缩小图片
     */
    private Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // drawable转换成bitmap
        Bitmap oldbmp = drawableToBitmap(drawable);
        // 创建操作图片用的Matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float sx = ((float) w / width);
        float sy = ((float) h / height);
        // 设置缩放比例
        matrix.postScale(sx, sy);
        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        new Resources(context.getAssets(), displayMetrics, null);
        systemService.getDefaultDisplay().getMetrics(displayMetrics);
        return new BitmapDrawable(context.getResources(), newbmp);
    }

    public String getText() {
        return text;
    }

    /**
     * Only the label layout is rebuilt here, at the drawable's current on-screen width. The
     * barcode image is not rescaled, so the space split stays as it is until setDrawable is
     * called.
     */
    public void setText(String text) {
        this.text = text;

        TextView textView = new TextView(context);
        textView.setText(this.text);
        //设置字号
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        staticLayout = getStaticLayout(textView);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public String getImagePath() {
        return imagePath;
    }

    public MXTextAlignment.MXTextAlign getAlign() {
        return align;
    }

    public void setAlign(MXTextAlignment.MXTextAlign align) {
        this.align = align;
    }

    public TextPosition getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(TextPosition textPosition) {
        this.textPosition = textPosition;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Rebuilds the label layout with the new size; as with setText, the barcode keeps its current
     * scaled size.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;

        TextView textView = new TextView(context);
        textView.setText(this.text);
        //设置字号
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        staticLayout = getStaticLayout(textView);
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Scales the new drawable into the space left under the current label layout and resets
     * realBounds, so if both change, call setText or setTextSize before this.
     */
    @Override
    public BarCodeSticker setDrawable(Drawable drawable) {
        //对Drawable进行适配等处理
        this.drawable = zoomDrawable(drawable, getWidth(), getHeight() - staticLayout.getHeight());
        //重新生成realBounds
        int actualWidth = this.drawable.getIntrinsicWidth();
        int actualHeight = this.drawable.getIntrinsicHeight();
        realBounds = new Rect(0, 0, actualWidth, actualHeight);
        return this;
    }

    /**
     * Reused by draw for the label transform; setTranslate resets it on each use, so no state
     * carries over from the previous frame.
     */
    private final Matrix textPositionMatrix = new Matrix();

    /**
     * Each call recomputes the corner points from the sticker matrix, then draws the barcode in
     * one save/restore block and the label in another, so the two transforms never mix.
     */
    @Override
    public void draw(Canvas canvas) {
        // The values come in Matrix order: 0 scale-x, 1 skew-x, 2 translate-x, 3 skew-y, 4
        // scale-y, 5 translate-y. The four corners are mapped from them by hand.
        float[] array = new float[9];
        location1 = new Point();
        location2 = new Point();
        location3 = new Point();
        location4 = new Point();
        getMatrix().getValues(array);
        location1.x = (int) array[2];
        location1.y = (int) array[5];
        Log.i("获取View在屏幕上的绝对位置", "location1 = " + location1);
        // Example: a matrix that only translates by (10, 20), with width 200 and height 100, gives
        // location1 (10, 20), location2 (210, 20), location3 (10, 120) and location4 (210, 120).
        location2.x = (int) (array[0] * width + array[1] * 0 + array[2]);
        location2.y = (int) (array[3] * width + array[4] * 0 + array[5]);
        Log.i("获取View在屏幕上的绝对位置2", "location2 = " + location2);
        location3.x = (int) (array[0] * 0 + array[1] * height + array[2]);
        location3.y = (int) (array[3] * 0 + array[4] * height + array[5]);
        Log.i("获取View在屏幕上的绝对位置3", "location3 = " + location3);
        location4.x = (int) (array[0] * width + array[1] * height + array[2]);
        location4.y = (int) (array[3] * width + array[4] * height + array[5]);
        Log.i("获取View在屏幕上的绝对位置4", "location4 = " + location4);

        //获取旋转角度
        float asin = (float) calculateRotation(this.location1.x, this.location1.y, this.location2.x, this.location2
                .y) - 180;
        //获取伸缩长度
        float scaleValue2 = calculateDistance((location1.x + location2.x) * 0.5F, (location1.y + location2.y) *
                        0.5F, (location3.x + location4.x) * 0.5F, (location3.y + location4.y) * 0.5F);
        // For the example above, asin is atan2(0, −200) = 180, minus 180, which gives 0 degrees.
        // scaleValue2, the distance between the top and bottom edge midpoints, is 100, and this
        // top-edge length is 200; the barcode is stretched to these on-screen sizes.
        float scaleValue1 = calculateDistance(location1.x, location1.y, location2.x, location2.y);
        canvas.save(); //保存旧的状态
        canvas.concat(getMatrix());
        canvas.restore(); //合并图片状态
        //图片
        canvas.save(); //保存旧的状态
        // Label below: the barcode starts at the top-left corner and gets the on-screen height
        // minus the label height, so 100 − 30 leaves 70 px. The barcode is skipped entirely when
        // nothing is left.
        if (textPosition == TextPosition.ShowInBarCodeDown) {
            Matrix matrix = new Matrix();
            float downY = scaleValue2 - staticLayout.getHeight();
            matrix.setTranslate(location1.x, location1.y);
            float scaleX = scaleValue1 / drawable.getIntrinsicWidth();
            float scaleY = downY / drawable.getIntrinsicHeight();
            // Scaling and rotating about the translated corner keeps that corner fixed, so the
            // image grows and turns around the sticker's top-left point.
            matrix.postScale(scaleX, scaleY, location1.x, location1.y);
            matrix.postRotate(asin, location1.x, location1.y);
            canvas.concat(matrix);
            drawable.setBounds(realBounds);
            if (scaleValue2 - staticLayout.getHeight() > 0) {
                drawable.draw(canvas);
            }
        } else if (textPosition.ordinal() == 1) {
            Matrix matrix = new Matrix();
            float topY = scaleValue2 - staticLayout.getHeight();
            float translateStartX = (float) (location1.x - Math.sin(asin * Math.PI / 180) * staticLayout.getHeight());
            float translateStartY = (float) (location1.y + Math.cos(asin * Math.PI / 180) * staticLayout.getHeight());
            matrix.setTranslate(translateStartX, translateStartY);
            float scaleX = scaleValue1 / drawable.getIntrinsicWidth();
            float scaleY = topY / drawable.getIntrinsicHeight();
            matrix.postScale(scaleX, scaleY, translateStartX, translateStartY);
            matrix.postRotate(asin, translateStartX, translateStartY);
            canvas.concat(matrix);
            drawable.setBounds(realBounds);
            if (scaleValue2 - staticLayout.getHeight() > 0) {
                drawable.draw(canvas);
            }
        } else if (textPosition.ordinal() == 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(location1.x, location1.y);
            float scaleX = scaleValue1 / drawable.getIntrinsicWidth();
            float scaleY = scaleValue2 / drawable.getIntrinsicHeight();
            matrix.postScale(scaleX, scaleY, location1.x, location1.y);
            matrix.postRotate(asin, location1.x, location1.y);
            canvas.concat(matrix);
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        canvas.restore(); //合并图片状态

        //文字
        canvas.save(); //保存旧的状态
        // Label below: the text origin sits scaleValue2 minus the label height down the rotated
        // vertical axis, which lands at (10, 90) in the example. The clip spans from the sticker
        // top, at negative y in this frame, to the bottom of the label.
        if (textPosition.ordinal() == 2) {
            double translateOffset = Math.sin(asin * Math.PI / 180) * (scaleValue2 - staticLayout.getHeight());
            float translateX = (float) (location1.x - translateOffset);
            double translateOffset2 = Math.cos(asin * Math.PI / 180) * (scaleValue2 - staticLayout.getHeight());
            float translateY = (float) (location1.y + translateOffset2);
            textPositionMatrix.setTranslate(translateX, translateY);
            textPositionMatrix.postRotate(asin, translateX, translateY);
            canvas.concat(textPositionMatrix);
            canvas.clipRect(0, staticLayout.getHeight() - scaleValue2, scaleValue1, staticLayout.getHeight());
        } else if (textPosition.ordinal() == 1) {
            textPositionMatrix.setTranslate(location1.x, location1.y);
            textPositionMatrix.postRotate(asin, location1.x, location1.y);
            canvas.concat(textPositionMatrix);
            canvas.clipRect(0, 0, scaleValue1, scaleValue2);
        }
        // A fresh TextView is built on each frame, with black text for the plain alignments, at
        // the drawable's current on-screen width; its LinearLayout is then drawn straight onto the
        // transformed canvas.
        LinearLayout linearLayout = new LinearLayout(context);
        TextView textView;
        if (align == MXTextAlignment.MXTextAlign.MX_AlignFull) {
            textView = new AlignTextView(context);
        } else {
            textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#000000"));
            // 按对齐方式的序号设置对齐：0 左，1 居中，2 右
            switch (align.ordinal()) {
                case 0:
                    textView.setGravity(Gravity.LEFT);
                    break;
                case 1:
                    textView.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    textView.setGravity(Gravity.RIGHT);
                    break;
            }
        }
        textView.setText(text);
        //设置字号
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getDrawableCurrentWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView, lp);
        // The label layout is refreshed here, so the label height used earlier in this same call
        // is the one from the previous draw or setter.
        staticLayout = getStaticLayout(textView);

        linearLayout.measure(canvas.getWidth(), canvas.getHeight());
        linearLayout.layout(0, 0, canvas.getWidth(), canvas.getHeight());
        // NoLabel draws no text, but the layout above still runs so staticLayout stays current.
        if (textPosition.ordinal() != 0) {
            linearLayout.draw(canvas);
        }
        canvas.restore(); //合并图片状态
    }


    //获取StaticLayout
    private StaticLayout getStaticLayout(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(this.text, 0,
                    this.text.length(),
                    textView.getPaint(),
                    (int) getDrawableCurrentWidth());
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setIncludePad(true);
            builder.setLineSpacing(0.f, 1);
            builder.setBreakStrategy(textView.getBreakStrategy());
            builder.setHyphenationFrequency(textView.getHyphenationFrequency());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setJustificationMode(textView.getJustificationMode());
            }
            if (Build.VERSION.SDK_INT >= 28) {
                builder.setUseLineSpacingFromFallbacks(true);
            }
            return builder.build();
        }
        return new StaticLayout(this.text, textView.getPaint(), (int) getDrawableCurrentWidth(), Layout.Alignment
                .ALIGN_NORMAL, 1.0F, 0.0F, true);
    }

    /**
     * Takes the other sticker's matrix and then shifts it down by half the textReferenceSize
     * dimension, so the copy appears offset below the original.
     */
    public void copy(BarCodeSticker sticker) {
        this.setMatrix(sticker.getMatrix());
        DensityUtils.screenWidth(context);
        int parentHeight = (int) context.getResources().getDimension(R.dimen.textReferenceSize);
        getMatrix().postTranslate(0, parentHeight / 2);
    }

    /**
     * Returns 0 for a null view or empty text; otherwise it returns the height of this.text laid
     * out with the view's paint at the drawable's current on-screen width.
     */
    protected float getTextHeight(TextView textView) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return 0.F;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(this.text, 0, this.text.length(), textView
                .getPaint(), (int) getDrawableCurrentWidth());
        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        builder.setIncludePad(true);
        builder.setLineSpacing(0.f, 1);
        builder.setBreakStrategy(textView.getBreakStrategy());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());
        }
        builder.setHyphenationFrequency(textView.getHyphenationFrequency());
        if (Build.VERSION.SDK_INT >= 28) {
            builder.setUseLineSpacingFromFallbacks(true);
        }
        StaticLayout mStaticLayout = builder.build();
        return mStaticLayout.getHeight();
    }

    /**
     * 计算两点之间的旋转角度
     */
    protected float calculateRotation(float p1x, float p1y, float p2x, float p2y) {
        return (float) Math.toDegrees(Math.atan2(p1y - p2y, p1x - p2x));
    }

    /**
     * 计算两点之间的距离
     */
    protected float calculateDistance(float p1x, float p1y, float p2x, float p2y) {
        double dx = p1x - p2x;
        double dy = p1y - p2y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 拿到图片当前的缩放比例
     */
    public float getTextBondCurrentScale() {
        return getMatrixScale(getMatrix());
    }

    /**
     * 拿到图片当前的高度
     */
    public float getDrawableCurrentHeight() {
        return getTextBondCurrentScale() * realBounds.height();
    }

    /**
     * 拿到图片当前的宽度
     */
    public float getDrawableCurrentWidth() {
        return getTextBondCurrentScale() * realBounds.width();
    }

    /**
     * Alpha reaches only the barcode drawable; the label is drawn from a new TextView on each
     * frame and is not affected.
     */
    @Override
    public BarCodeSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public float getWidthF() {
        return (float) width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getMinWidth() {
        return 0;
    }

    @Override
    public int getMinHeight() {
        return 0;
    }

    /**
     * Drops the drawable reference after the base release; draw and setAlpha use drawable
     * directly, so they should not run afterwards.
     */
    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    /**
     * Reads the corner points from the last draw, so draw must have run first. Adding 180 gives
     * 360 for the unrotated example, where draw uses 0; both describe the same direction.
     */
    @Override
    public float getCurrentAngle() {
        return (float) calculateRotation(this.location1.x, this.location1.y, this.location2.x, this.location2
                .y) + 180;
    }

    /**
     * Height of the most recently built label layout.
     */
    public int getStaticLayoutHeight() {
        return staticLayout.getHeight();
    }

    public EntryModel getBarEntryModel() {
        return entryModel;
    }

    public void setBarEntryModel(EntryModel entryModel) {
        this.entryModel = entryModel;
    }

    public void setChangeValue(int changeValue) {
        this.changeValue = changeValue;
    }

    public int getChangeValue() {
        return changeValue;
    }

    private int widthPos;
    private int heightPos;

    /**
     * Length of the top edge from the last draw's corners, truncated to an int; it is 200 in the
     * example and requires a prior draw.
     */
    public int getWidthPos() {
        widthPos = (int) distance(location1, location2);
        return widthPos;
    }

    /**
     * Length of the left edge from the last draw's corners; it is 100 in the example.
     */
    public int getHeightPos() {
        heightPos = (int) distance(location1, location3);
        return heightPos;
    }

    /**
     * Integer differences are squared before conversion; (10, 20) to (210, 20) gives 200.
     */
    private float distance(Point point1, Point point2) {
        return (float) Math.sqrt(Math.abs((point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) *
                (point1.y - point2.y)));
    }

    /**
     * Only stored and returned by this class; drawing does not depend on it.
     */
    public enum EntryModel {
        /**
         * 0 手动录入
         */
        ManualEntry,
        /**
         * 1 渐变录入
         */
        GradualChange
    }

    /**
     * draw compares ordinals, so the order here matters: 0 draws no text, 1 puts the label above
     * the barcode and 2 puts it below.
     */
    public enum TextPosition {
        NoLabel,//无标签
        LabelInBarCodeUp,//标签嵌入在条码上方
        ShowInBarCodeDown//标签展示在条码下方
    }
}
