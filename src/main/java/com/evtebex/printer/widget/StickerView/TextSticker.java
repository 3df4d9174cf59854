/*
 * Renders a sticker's text on each draw by building a new LinearLayout that holds a styled
 * TextView, then drawing it at the sticker's mapped top-left corner, rotated to match the matrix.
 * The matrix's scale is never applied to the canvas. Instead it widens the text box through
 * getTextBondCurrentWidth, while glyph size comes only from textSize. Each draw stores the four
 * mapped corners in location1..location4, which getCurrentAngle, getWidthPos and getHeightPos read
 * afterwards. It then re-measures the text to reset height. The setters only store styling, so
 * changes show on the next draw.
 */
package com.evtebex.printer.widget.StickerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.evtebex.printer.R;
import com.evtebex.printer.ui.text.CustomTypeface;
import com.evtebex.printer.ui.text.CustomTypefaces;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.utils.PreferencesUtils;
import com.mx.norvaNo.Utils.RBQLog;

public class TextSticker extends BaseSticker {

    private static final String TAG2 = "TextSticker";
    private Drawable drawable;
    /**
     * Sized to width by the initial height and assigned only in the constructor, so it keeps that
     * size after height is recomputed.
     */
    private Rect textRect;
    private Context context;
    private CustomTypeface customTypeface;
    /**
     * The typeface actually drawn; only the constructor and setTypeface change it.
     */
    private Typeface typeFace;
    private Layout.Alignment      alignment;
    private String                text;
    /**
     * Unscaled box width in pixels; the drawn text width is derived from it times the current
     * scale.
     */
    private int                   width;
    private int                   widthPos;
    /**
     * Starts at 100dp, then draw overwrites it with the measured text height plus 20.
     */
    private int                   height;
    private int                   heightPos;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    /**
     * A value of 0 means the TextView's own default is kept rather than zero spacing.
     */
    private float letterSpacing, lineSpacing;

    /** The main thread handler */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Interpreted in sp when applied in draw.
     */
    private int textSize = 15;
    private String imagePath;

    /**
     * Runs the specified action on the UI thread
     */
    private void runOnUiThread(Runnable action) {
        // Runs inline on the main looper's thread; from any other thread the action is queued on
        // mainHandler and runs later.
        if (isAndroidMainThread()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public TextSticker(@NonNull Context context, String path,String text) {
        // 200dp is converted to pixels, so the default width depends on screen density.
        this(context, path,text, DensityUtils.dip2px(context, 200));
    }

    public TextSticker(@NonNull Context context, String path,String text, int width) {
        super(path);
        this.context = context;
        this.width = width;
        this.height = DensityUtils.dip2px(context, 100);
        this.textRect = new Rect(0, 0, this.width, this.height);
        // Picks the last font stored under "lastFontKey", passing an empty string when none is
        // saved.
        this.customTypeface = CustomTypefaces.Instance().getCustomTypeface(PreferencesUtils.getString(context,"lastFontKey", ""));
        // Read once here; a later setCustomTypeface does not update it.
        this.typeFace = customTypeface.getTypeface();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.text = text;
    }

    @Override
    public int getWidth() {
        return width;
    }


    @Override
    public float getWidthF() {
        return width;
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

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public TextSticker setDrawable(@NonNull Drawable drawable) {
        return this;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String path) {
        this.imagePath=path;
    }

    /**
     * Null until the first draw; each draw replaces all four with new instances.
     */
    public Point location1, location2, location3, location4;

    @SuppressLint("NewApi")
    @Override
    public void draw(@NonNull Canvas canvas) {
        float[] matrixValues = new float[9];
        location1 = new Point();
        location2 = new Point();
        location3 = new Point();
        location4 = new Point();

        // Map the four corners of the sticker through its matrix
        getMatrix().getValues(matrixValues);
        // Mapping corner (0,0) through the matrix leaves only the translation, so the top-left
        // corner is the translate pair.
        location1.x = (int) matrixValues[Matrix.MTRANS_X];
        location1.y = (int) matrixValues[Matrix.MTRANS_Y];
        Log.i("获取View在屏幕上的绝对位置", "location1 = " + location1);

        // Corner (width,0) mapped by the affine matrix; e.g. scale 2, no rotation, translate
        // (10,20), width 300 gives (610,20).
        location2.x = (int) (matrixValues[0] * width + matrixValues[1] * 0 + matrixValues[2]);
        location2.y = (int) (matrixValues[3] * width + matrixValues[4] * 0 + matrixValues[5]);
        Log.i("获取View在屏幕上的绝对位置2", "location2 = " + location2);

        // Corner (0,height), the mapped bottom-left, using the height from the previous draw.
        location3.x = (int) (matrixValues[0] * 0 + matrixValues[1] * height + matrixValues[2]);
        location3.y = (int) (matrixValues[3] * 0 + matrixValues[4] * height + matrixValues[5]);
        Log.i("获取View在屏幕上的绝对位置3", "location3 = " + location3);

        // Corner (width,height), the mapped bottom-right.
        location4.x = (int) (matrixValues[0] * width + matrixValues[1] * height + matrixValues[2]);
        location4.y = (int) (matrixValues[3] * width + matrixValues[4] * height + matrixValues[5]);
        Log.i("获取View在屏幕上的绝对位置4",
                "location4 = " + location4);


        Matrix drawMatrix = new Matrix();
        // Unrotated, location2 lies to the right, so atan2(0, negative) is 180 degrees and rotate
        // becomes 0.
        float initAngel = calculateRotation(location1.x, location1.y, location2.x, location2.y);
        float rotate = initAngel - 180;
        // Only translation and rotation reach the canvas; scale is expressed through the text
        // width instead.
        drawMatrix.setTranslate(location1.x, location1.y);
        drawMatrix.postRotate(rotate, location1.x, location1.y);

        // Paired with restore at the end so the translate, rotation and 10px offset do not leak
        // into later drawing.
        canvas.save();


        canvas.concat(drawMatrix);
        // Never below 1, so the TextView always has a positive width.
        int widthSpec = 1;
        if ((int) getTextBondCurrentWidth() > 0)
            widthSpec = (int) getTextBondCurrentWidth();
        LinearLayout layout = new LinearLayout(context);
        TextView view = new TextView(context);
        switch (alignment) {
            case ALIGN_NORMAL: {
                view.setGravity(Gravity.START);
                break;
            }
            case ALIGN_OPPOSITE: {
                view.setGravity(Gravity.END);
                break;
            }
            case ALIGN_CENTER: {
                view.setGravity(Gravity.CENTER);
                break;
            }
        }

        // An empty or null text shows the placeholder string resource in gray instead of real text
        // in black.
        view.setTextColor(TextUtils.isEmpty(text) ? Color.GRAY : Color.BLACK);
        view.setText(TextUtils.isEmpty(text) ? context.getText(R.string.doubleClickEditText) : text, TextView.BufferType.SPANNABLE);
        // Flags are OR-ed, so bold plus italic yields BOLD_ITALIC.
        view.setTypeface(typeFace, (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0));
        view.getPaint().setUnderlineText(underline);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setLineSpacing(0, lineSpacing == 0 ? view.getLineSpacingMultiplier() : lineSpacing);
        view.setLetterSpacing(letterSpacing == 0 ? view.getLetterSpacing() : letterSpacing);
        layout.addView(view, new LinearLayout.LayoutParams(widthSpec, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The layout is measured and laid out against the canvas size before drawing.
        layout.measure(canvas.getWidth(), canvas.getHeight());
        layout.layout(0, 0, canvas.getWidth(), canvas.getHeight());

        // A 10px inset, matching the 20 subtracted from the width and added to the height.
        canvas.translate(10, 10);
        layout.draw(canvas);
        // The bitmap is discarded; the call is made so height follows the wrapped text, which the
        // next draw's corners then use.
        getViewBitmap(layout, widthSpec,1920);

        canvas.restore();
    }


    @Override
    public float getCurrentScale() {
        return getMatrixScale(getMatrix());
    }



    /**
     * Measures the view at the given width, renders it to a bitmap and
     * updates the sticker height from the result.
     */
    public Bitmap getViewBitmap(View v,int width,int height) {
        // Exact width forces the text to wrap at that width; an unspecified height lets it report
        // its natural height.
        v.measure(View.MeasureSpec.makeMeasureSpec(
                width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        RBQLog.i("getViewBitmap",width+","+height+","+v.getWidth()+","+v.getHeight()+"，"+v.getMeasuredWidth()+","+v.getMeasuredHeight());

        // A zero measured size falls back to the requested size, since createBitmap rejects zero
        // dimensions.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth()>0?v.getWidth():width, v.getHeight()>0?v.getHeight():height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.draw(c);

        // Measured text 57px tall gives a height of 77.
        this.height =bmp.getHeight()+20;
        RBQLog.i("smoothScrollTo" + ",文本框height" + this.height);
        return bmp;
    }

    @Override
    public TextSticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Applies only when a drawable is present; it returns this for chaining either way.
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
        return this;
    }

    public int getWidthPos() {
        // Recomputed from the corners of the last draw each call, so it needs draw to have run
        // first.
        this.widthPos =(int) distance(location1,location2);
        return widthPos;
    }

    /**
     * The stored value is replaced the next time getWidthPos is called.
     */
    public void setWidthPos(int pos) {
        this.widthPos=pos;
    }

    public int getHeightPos() {
        this.heightPos =(int) distance(location1,location3);
        return heightPos;    }


    private float distance(Point lastPoint,Point newPoint){
        // Euclidean distance, e.g. (0,0) to (3,4) gives 5.
        double lamda_lenth = Math.sqrt(Math.abs((lastPoint.x - newPoint.x)*(lastPoint.x - newPoint.x)+(lastPoint.y - newPoint.y)*(lastPoint.y - newPoint.y)));
        return (float) lamda_lenth;
    }

    @Override
    public float getCurrentAngle() {
        float angle ;
        try {
            // Before the first draw location1 is null; the resulting exception is caught and 180
            // is returned.
            angle = calculateRotation(location1.x, location1.y, location2.x, location2.y);
        }catch (Exception e){
            e.printStackTrace();
            return  180f;
        }


        // Shifts the range so an unrotated sticker gives 180+180=360, and a quarter turn clockwise
        // gives -90+180=90.
        return (float) (angle+180);
    }

    private float calculateRotation(float startX, float startY, float endX, float endY) {
        // Angle of the vector from end to start, in degrees within (-180,180].
        double rotate = Math.atan2(startY - endY, startX - endX);

        return (float) Math.toDegrees(rotate);
    }

    public void setCustomTypeface(CustomTypeface customTypeFace) {
        // Only stores the object; the drawn typeface changes only through setTypeface.
        this.customTypeface = customTypeFace;
    }

    public CustomTypeface getCustomTypeface() {
        return customTypeface;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setTypeface(Typeface typeface) {
        this.typeFace = typeface;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTextBondCurrentWidth() {
        // Scaled width minus the 20px inset, floored at 1: scale 1.5 and width 600 give 880, while
        // scale 0.01 gives 1.
        return getCurrentScale()*width-20>0?getCurrentScale()*width-20:1;
    }

    public float getTextBondWidth() {
        // Reports the construction-time width from textRect, not the scaled width.
        return textRect.width();
    }

    /**
     * Copies styling, text and both matrices, but not letter spacing, line spacing or typeFace,
     * and then shifts the copy down.
     */
    public void copy(@NonNull TextSticker textSticker){
        setControlHandleType(1);
        setCustomTypeface(textSticker.getCustomTypeface());
        setTextAlign(textSticker.getAlignment());
        setText(textSticker.getText());
        setItalic(textSticker.isItalic());
        setBold(textSticker.isBold());
        setTextSize(textSticker.getTextSize());
        setUnderline(textSticker.isUnderline());
        setDrawable(textSticker.getDrawable());
        setMatrix(textSticker.getMatrix());
        setTextMatrix(textSticker.getTextMatrix());

        DensityUtils.screenWidth(context);
        // The cast binds before the division, so a 25.6px dimension becomes 25 and then 12 through
        // integer division.
        float textSizeOffset = (int) context.getResources().getDimension(R.dimen.textReferenceSize) / 2;
        Matrix m1 = getMatrix();
        // Both the sticker matrix and the text matrix get the same downward shift.
        m1.postTranslate(0, textSizeOffset);
        Matrix m2 = getTextMatrix();
        m2.postTranslate(0, textSizeOffset);
    }

    public float[] getTextBoundPoints() {
        float[] points = new float[8];
        getTextBoundPoints(points);
        return points;
    }

    public void getTextBoundPoints(float[] points) {
        // Corner order is top-left, top-right, bottom-left, bottom-right as x,y pairs, matching
        // location1..location4 in draw, with flips swapping the edges.
        if (!isFlippedHorizontally()) {
            if (!isFlippedVertically()) {
                // Not flipped
                points[0] = textRect.left;
                points[1] = textRect.top;
                points[2] = textRect.right;
                points[3] = textRect.top;
                points[4] = textRect.left;
                points[5] = textRect.bottom;
                points[6] = textRect.right;
                points[7] = textRect.bottom;
            } else {
                // Flipped Vertically
                points[0] = textRect.left;
                points[1] = textRect.bottom;
                points[2] = textRect.right;
                points[3] = textRect.bottom;
                points[4] = textRect.left;
                points[5] = textRect.top;
                points[6] = textRect.right;
                points[7] = textRect.top;
            }
        } else {
            if (!isFlippedVertically()) {
                // Flipped Horizontally
                points[0] = textRect.right;
                points[1] = textRect.top;
                points[2] = textRect.left;
                points[3] = textRect.top;
                points[4] = textRect.right;
                points[5] = textRect.bottom;
                points[6] = textRect.left;
                points[7] = textRect.bottom;
            } else {
                // Flipped Horizontally and Vertically
                points[0] = textRect.right;
                points[1] = textRect.bottom;
                points[2] = textRect.left;
                points[3] = textRect.bottom;
                points[4] = textRect.right;
                points[5] = textRect.top;
                points[6] = textRect.left;
                points[7] = textRect.top;
            }
        }
    }

    public void getTextMappedPoints(float[] dst, float[] boundPts) {
        // dst must hold at least as many floats as boundPts, since mapPoints writes one x,y pair
        // per source pair.
        getMatrix().mapPoints(dst, boundPts);
    }
}
