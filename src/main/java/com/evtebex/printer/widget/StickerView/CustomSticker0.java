/*
 * Renders a sticker whose content is an inflated layout holding a WebView loaded with HTML from a
 * raw resource, instead of painting its drawable. Each draw reads the sticker matrix, maps the
 * four corners of the width by height box into the public location fields, then builds a
 * translate-and-rotate matrix from the first two corners and draws a fresh bitmap of the layout
 * rendered at the scaled width. Rendering also overwrites height with the bitmap's height.
 * getWidthPos, getHeightPos and getCurrentAngle read the corners from the last draw, so they need
 * draw to have run first.
 */
package com.evtebex.printer.widget.StickerView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtebex.printer.R;
import com.evtebex.printer.manager.RBQAppManager;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.InputStream;
import java.util.Scanner;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CustomSticker0 extends BaseSticker {
    private static final String TAG2 = "CustomSticker0";

    private Drawable drawable;
    private int width;
    private int height;
    private String imagePath;
    /**
     * Unscaled content box; draw renders the layout at this width times the current scale.
     */
    private Rect realBounds;
    private int widthPos, heightPos;
    /**
     * Multipliers on the drawable's intrinsic size; set to 1.0 in the constructor and only read in
     * setDrawable.
     */
    private float imageZoomScaleX;
    private float imageZoomScaleY;
    /**
     * Inflated once in the constructor; its WebView child holds the HTML that each draw renders
     * into a bitmap.
     */
    private final View layoutView;

    private LinearLayout layoutViewChild;

    private final WebView webView;

    private HtmlTextView htmlTextView;


    /**
     * Screen-space corners from the last draw: 1 is the mapped origin, 2 the mapped (width, 0), 3
     * the mapped (0, height), 4 the mapped (width, height). They are null until draw first runs.
     */
    public Point location1;
    public Point location2;
    public Point location3;
    public Point location4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task inline when already on the main looper, otherwise posts it to run later.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isAndroidMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public CustomSticker0(String key, Drawable drawable, String imagePath, int mPicHeight) {
        super(key);
        this.drawable = drawable;
        this.imagePath = imagePath;

        imageZoomScaleX = 1.0f;
        imageZoomScaleY = 1.0f;
        // The drawable is stored without deriving a size from it, unlike setDrawable; width starts
        // at 1080 and height at mPicHeight.
        this.width = 1080;
        this.height = mPicHeight;

        realBounds = new Rect(0, 0, width, this.height);
        layoutView = LayoutInflater.from(RBQAppManager.share()).inflate(R.layout.sticker_customer, null, false);

        // Reads the whole raw resource as one string and loads it as UTF-8 HTML with no base URL.
        String demoHTML = convertStreamToString(RBQAppManager.share().getResources().openRawResource(R.raw.ex));
        webView = layoutView.findViewById(R.id.webView);
        webView.loadDataWithBaseURL(null, demoHTML, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
    }

    private static String convertStreamToString(InputStream is) {
        // The \A delimiter matches only at the start of input, so the single token is the whole
        // stream; an empty stream returns an empty string.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public CustomSticker0 setDrawable(Drawable drawable) {
        this.drawable = drawable;
        int drawableWidth = this.drawable.getIntrinsicWidth();
        int drawableHeight = this.drawable.getIntrinsicHeight();

        // Size follows the new drawable, e.g. intrinsic 300×200 at zoom 1.0 stays 300×200,
        // replacing the constructor's width.
        this.width = (int) (drawableWidth * imageZoomScaleX);
        this.height = (int) (drawableHeight * imageZoomScaleY);

        RBQLog.i(TAG2, "width:" + width + "; height:" + height);
        realBounds = new Rect(0, 0, width, height);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        float[] f = new float[9];
        location1 = new Point();
        location2 = new Point();
        location3 = new Point();
        location4 = new Point();
        Matrix matrix = getMatrix();
        // Values are row-major: f[0..2] are scale X, skew X, translate X and f[3..5] skew Y, scale
        // Y, translate Y, so each corner below is the matrix applied to a local point, truncated
        // to int.
        matrix.getValues(f);
        //平移
        float transX = f[2];
        float transy = f[5];
        location1.x = (int) transX;
        location1.y = (int) transy;
        Log.i("获取View在屏幕上的绝对位置", "location1 = " + location1);
        //旋转+缩放
        location2.x = (int) (f[0] * this.width + f[1] * 0 + f[2]);
        location2.y = (int) (f[3] * this.width + f[4] * 0 + f[5]);
        Log.i("获取View在屏幕上的绝对位置2", "location2 = " + location2);

        location3.x = (int) (f[0] * 0 + f[1] * this.height + f[2]);
        location3.y = (int) (f[3] * 0 + f[4] * this.height + f[5]);
        Log.i("获取View在屏幕上的绝对位置3", "location3 = " + location3);

        location4.x = (int) (f[0] * this.width + f[1] * this.height + f[2]);
        location4.y = (int) (f[3] * this.width + f[4] * this.height + f[5]);
        Log.i("获取View在屏幕上的绝对位置4", "location4 = " + location4);

        Matrix mMatrix00 = new Matrix();

        // Unrotated, atan2 gives 180, so subtracting 180 yields 0; in the 90° example atan2(-100,
        // 0) is -90, giving -270, the same turn as 90.
        float degrees = calculateRotation(location1.x, location1.y, location2.x, location2.y);
        degrees -= 180;

        // Only translation and rotation about location1; scale comes from rendering the bitmap at
        // the scaled width, so content is laid out at that size.
        mMatrix00.setTranslate(location1.x, location1.y);
        mMatrix00.postRotate(degrees, location1.x, location1.y);

        // save and restore keep the concat from affecting later drawing on the same canvas.
        canvas.save();
        canvas.concat(mMatrix00);
        //重新手动设置View宽高
        canvas.drawBitmap(getViewBitmap2(layoutView, (int)(realBounds.width()*getCurrentScale()), 1920), 0, 0, null);
        canvas.restore();
    }

    /**
     * Length of the matrix's first column, so rotation leaves it unchanged: scale 2 at 30° gives
     * sqrt(1.732² + 1²) = 2.
     */
    @Override
    public float getCurrentScale() {
        return getMatrixScale(getMatrix());
    }

    private Bitmap getViewBitmap(View v, int parentWidth) {

        RBQLog.i("currentWidth:" + parentWidth);
        Bitmap newScreenShot = null;
        v.setDrawingCacheEnabled(true);
        v.measure(
                View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap drawingCache = v.getDrawingCache();

        if (drawingCache != null) {
            height = drawingCache.getHeight();
            newScreenShot = Bitmap.createBitmap(drawingCache);
        } else {
            newScreenShot = BitmapFactory.decodeResource(RBQAppManager.share().getResources(), R.mipmap.ic_mine_book);
        }


        return newScreenShot;
    }

    /**
     * Measures at exactly the given width with free height, lays out, then draws into a new
     * ARGB_8888 bitmap, falling back to the requested size if layout gave zero. The bitmap height
     * becomes this sticker's height.
     */
    public Bitmap getViewBitmap2(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
        //这个方法也非常重要，设置布局的尺寸和位置
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() > 0 ? view.getWidth() : width, view.getHeight() > 0 ? view.getHeight() : height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        this.height = bitmap.getHeight();
        return bitmap;
    }

    @Override
    public CustomSticker0 setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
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

    public int getWidthPos() {
        // Replaces any stored value with the distance from location1 to location2 on every call.
        this.widthPos = (int) distance(location1, location2);
        return widthPos;
    }

    public void setWidthPos(int widthPos) {
        this.widthPos = widthPos;
    }

    public int getHeightPos() {
        this.heightPos = (int) distance(location1, location3);
        return heightPos;
    }

    /**
     * @param p1 一个点
     * @param p2 另一个点
     */
    private float distance(Point p1, Point p2) {
        return (float) Math.sqrt(Math.abs((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)));
    }

    /**
     * 获得元素旋转角度（获得文本的真实旋转角度）
     */
    @Override
    public float getCurrentAngle() {
        // Unrotated, atan2 gives 180, so this returns 360, the same orientation as the 0 used in
        // draw.
        float angle = calculateRotation(location1.x, location1.y, location2.x, location2.y);
        angle += 180;
        return angle;
    }

    /**
     * Degrees in -180..180 of the vector from (x, y) to (centerX, centerY).
     */
    private float calculateRotation(float centerX, float centerY, float x, float y) {//用来求两点间的夹角（旋转角）
        float angle = (float) Math.toDegrees(Math.atan2(centerY - y, centerX - x));
        return angle;
    }
}
