/*
 * Shows a bitmap sticker, drawn through the base sticker's matrix, and can rebuild that bitmap on
 * a background thread. executeImageOperation reloads the image from imagePath on every run. It
 * then applies the queued image operations, and after them the brightness and saturation values.
 * The main thread receives the result and swaps it in through setDrawable, which keeps the zoom
 * scales fixed at construction, so a new image keeps the same on-screen scale. draw records the
 * four transformed corners. The size-on-screen and angle getters read those corners, so they
 * depend on draw having run first.
 */
package com.evtebex.printer.widget.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.ui.picture.DeepClearBgOperation;
import com.evtebex.printer.ui.picture.DeepClearRedAndBgOperation;
import com.evtebex.printer.ui.picture.ImageBaseOperation;
import com.evtebex.printer.ui.picture.ImageFilterOperation;
import com.evtebex.printer.ui.picture.ImageOperations;
import com.evtebex.printer.ui.picture.LightClearBgOperation;
import com.evtebex.printer.ui.picture.LightClearRedAndBgOperation;
import com.mx.norvaNo.OpencvUtils.OpenCVUtils;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ImageSticker extends BaseSticker {
    private static final String TAG2 = ImageSticker.class.getSimpleName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Operations in the order they are applied. addImageOperation skips any operation already
     * present by equals, so the list holds no duplicates.
     */
    private final ArrayList<ImageBaseOperation> imageOperations = new ArrayList<ImageBaseOperation>();
    /**
     * Neutral values. A run applies the brightness filter only when brightness is not 0, and the
     * saturation filter only when saturation is not 1.
     */
    private static final float DEFAULT_BRIGHTNESS = 0.0f;
    private static final float DEFAULT_SATURATION = 1.0f;
    private float brightness = DEFAULT_BRIGHTNESS;
    private float saturation = DEFAULT_SATURATION;
    /**
     * Set to the value a run actually applied; the reset methods put them back to the defaults.
     */
    private float lastBrightness = DEFAULT_BRIGHTNESS;
    private float lastSaturation = DEFAULT_SATURATION;
    /**
     * True from the moment executeImageOperation starts until its worker ends. While true, new
     * runs are refused. It is volatile because the worker clears it without holding the lock.
     */
    private volatile boolean isStartImgOperation = false;
    private Drawable drawable;
    private int height;
    private int width;
    private int widthPos;
    private int heightPos;
    private String imageUrl;
    /**
     * Corners (0,0), (width,0), (0,height) and (width,height) mapped through the sticker matrix.
     * They are rebuilt on every draw and stay null until the first draw.
     */
    public Point location1;
    public Point location2;
    public Point location3;
    public Point location4;

    private Rect realBounds;
    /**
     * Ratio of the displayed size to the drawable's intrinsic size. setDrawable reuses these
     * ratios to size any replacement drawable.
     */
    private float imageZoomScaleX;
    private float imageZoomScaleY;
    private String imagePath;


    /**
     * Stretches the drawable to the given box. Example: a 400x400 image shown at 200x100 gives
     * scaleX 0.5 and scaleY 0.25.
     */
    public ImageSticker(String picName, Drawable drawable, int width, int height) {
        super(picName);
        this.drawable = drawable;
        this.height = height;
        this.width = width;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        imageZoomScaleX = (1.0f * width / w);
        imageZoomScaleY = (1.0f * height / h);
        realBounds = new Rect(0, 0, this.width, this.height);

    }
    /**
     * Keeps the aspect ratio, using the height scale for both axes. Example: a 600x400 image at
     * height 300 gives scale 0.75 and width 450. The third argument becomes imagePath, the file
     * each run reloads.
     */
    public ImageSticker(String picName, Drawable drawable, String imageUrl, int height) {
        super(picName);
        this.drawable = drawable;
        this.imagePath = imageUrl;
        imageZoomScaleY = 1.0f;

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        this.height = height;
        imageZoomScaleX = imageZoomScaleY = 1.0f * height / h;
        this.width = (int) (w * imageZoomScaleX);
        realBounds = new Rect(0, 0, this.width, this.height);

    }



    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    /**
     * Runs the task inline when already on the main looper; otherwise it posts the task to the
     * main looper to run later.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isAndroidMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
    /**
     * Centre-cropped 130x130 copy of the current bitmap; the drawable must be a BitmapDrawable for
     * the cast to succeed.
     */
    public Bitmap getDrawable130X130(){
       return ThumbnailUtils.extractThumbnail(((BitmapDrawable) drawable).getBitmap(), 130, 130);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public synchronized ArrayList<ImageBaseOperation> getImageOperations() {
        return imageOperations;
    }

    public synchronized boolean isStartImgOperation() {
        return isStartImgOperation;
    }

    public synchronized void addImageOperation(ImageBaseOperation imageOperation) {
        if (!imageOperations.contains(imageOperation)) {
            imageOperations.add(imageOperation);
        }
    }

    public synchronized void addImageOperations(List<ImageBaseOperation> imageOperations) {
        for (int i = 0; i < imageOperations.size(); i++) {
            addImageOperation(imageOperations.get(i));
        }
    }

    /**
     * Ignored while a run is in progress. Otherwise the queue is cleared, so the run applies only
     * this one operation.
     */
    public synchronized void addSingleImageOperationAndExecute(final Context context, final StickerGroupView stickerGroupView, final ImageBaseOperation imageOperation) {
        if (isStartImgOperation) {
            return;
        }
        clearImageOperations();
        addImageOperation(imageOperation);
        executeImageOperation(context, stickerGroupView);
    }

    public synchronized void removeImageOperation(ImageBaseOperation imageOperation) {
        imageOperations.remove(imageOperation);
    }

    public synchronized void removeImageOperations(List<ImageFilterOperation> imageOperations) {
        this.imageOperations.removeAll(imageOperations);
    }

    public synchronized void clearImageOperations() {
        imageOperations.clear();
    }

    public synchronized float getBrightness() {
        return brightness;
    }

    /**
     * Values outside 0..1 are dropped silently and the previous value stays.
     */
    public synchronized void setBrightness(float brightness) {
        if (brightness < 0.0f || brightness > 1.0f) {
            return;
        }

        this.brightness = brightness;
    }

    public synchronized float getSaturation() {
        return saturation;
    }

    /**
     * Same 0..1 range check. Because 1 is the neutral value, an accepted change can only lower the
     * saturation.
     */
    public synchronized void setSaturation(float saturation) {
        if (saturation < 0.0f || saturation > 1.0f) {
            return;
        }

        this.saturation = saturation;
    }

    public synchronized void resetBrightness() {
        brightness = DEFAULT_BRIGHTNESS;
        lastBrightness = DEFAULT_BRIGHTNESS;
    }

    public synchronized void resetSaturation() {
        saturation = DEFAULT_SATURATION;
        lastSaturation = DEFAULT_SATURATION;
    }

    public synchronized void resetBrightnessAndSaturation() {
        resetBrightness();
        resetSaturation();
    }

    /**
     * Returns at once when a run is already active. The lock is released as soon as the worker
     * starts, so callers never wait for the image work itself.
     */
    public synchronized void executeImageOperation(final Context context, final StickerGroupView stickerGroupView) {
        if (isStartImgOperation) {
            return;
        }
        isStartImgOperation = true;
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The helper is told the run has started. Each run then ends with exactly one
                // succeed or error call.
                ImageOperationHelper.share().imageOperationStart();
                try {
                    // Each run starts again from the stored file, not from the current drawable,
                    // so operations never pile up across runs.
                    Bitmap oriBitmap = StoreUtils.getImageFromPath(imagePath);

                    Bitmap currentBitmap = oriBitmap;

                    // An operation matching several instanceof checks is applied once for each
                    // match. Each step feeds its output bitmap into the next step.
                    for (int i = 0; i < imageOperations.size(); i++) {
                        ImageBaseOperation imageOperation = imageOperations.get(i);
                        if (imageOperation instanceof LightClearBgOperation) {
                            currentBitmap = OpenCVUtils.lightClearBackground(currentBitmap);
                        }
                        if (imageOperation instanceof DeepClearBgOperation) {
                            currentBitmap = OpenCVUtils.deepClearBackground(currentBitmap);
                        }
                        if (imageOperation instanceof LightClearRedAndBgOperation) {
                            currentBitmap = OpenCVUtils.lightClearRedBackground(currentBitmap);
                        }
                        if (imageOperation instanceof DeepClearRedAndBgOperation) {
                            currentBitmap = OpenCVUtils.deepClearRedBackground(currentBitmap);
                        }
                        if (imageOperation instanceof ImageFilterOperation) {
                            GPUImageFilter gpuImageFilter = ((ImageFilterOperation) imageOperation).getGpuImageFilter();
                            currentBitmap = imageToGPUImagePicture(context, currentBitmap, gpuImageFilter);
                        }
                    }
                    //亮度
                    if (brightness != DEFAULT_BRIGHTNESS) {
                        // Brightness is applied on every run whose value differs from the default,
                        // because each run restarts from the source file.
                        lastBrightness = brightness;
                        // The shared brightness filter is given the current value before it is
                        // fetched and applied.
                        ImageOperations.share().setBrightnessFilterValue(brightness);
                        currentBitmap = imageToGPUImagePicture(context, currentBitmap, ImageOperations.share().getBrightnessFilter());
                    }
                    //饱和度
                    if (saturation != DEFAULT_SATURATION) {
                        lastSaturation = saturation;
                        ImageOperations.share().setSaturationFilterValue(saturation);
                        currentBitmap = imageToGPUImagePicture(context, currentBitmap, ImageOperations.share().getSaturationFilter());
                    }
                    final Bitmap _bitmap = currentBitmap;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // setDrawable scales the new bitmap by the saved zoom ratios.
                            // invalidate then redraws the group with the new image.
                            BitmapDrawable bd = new BitmapDrawable(context.getResources(), _bitmap);
                            setDrawable(bd);
                            //update view
                            stickerGroupView.invalidate();
                        }
                    });
                    // The flag is cleared right after posting, so a new run may be accepted before
                    // the swap on the main thread has happened.
                    isStartImgOperation = false;
                    ImageOperationHelper.share().imageOperationSucceed();
                } catch (Exception e) {
                    isStartImgOperation = false;
                    ImageOperationHelper.share().imageOperationError();
                }
            }
        });
        thread.start();
    }

    /**
     * Builds a new GPUImage for each call and renders the filter onto a new bitmap, which it
     * returns.
     */
    public synchronized Bitmap imageToGPUImagePicture(Context context, Bitmap bitmap , GPUImageFilter filter ) {
        // 这里使用GPUImage
        GPUImage mGPUImage = new GPUImage(context);
        mGPUImage.setImage(bitmap);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * @param drawable NEW Drawable
     */
    @Override
    public ImageSticker setDrawable(Drawable drawable) {
        // Example: with scales 0.5 and 0.25 saved, a 400x400 replacement becomes 200x100. The
        // casts to int truncate fractions.
        this.drawable = drawable;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        this.width = (int) (w * imageZoomScaleX);
        this.height = (int) (h * imageZoomScaleY);
        RBQLog.i(TAG2,"width:" + this.width + "; height:" + this.height);
        realBounds = new Rect(0, 0, this.width, this.height);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // In the 3x3 values, index 0 is scale x, 1 skew x, 2 translate x, 3 skew y, 4 scale y and
        // 5 translate y. Perspective terms are ignored here.
        float[] f = new float[9];//创建一个数组用来接受Matrix中的数据
        location1 =new Point();
        location2 =new Point();
        location3 =new Point();
        location4 =new Point();

        getMatrix().getValues(f);//把Matrix中的数据复制到创建的数组中
        //View在屏幕上的绝对位置
        location1.x = (int) f[2];
        location1.y = (int) f[5];
        Log.i("获取View在屏幕上的绝对位置", "location1 = " + location1);

        // Example: scale 2, no skew, translation (10,20) and width 100 place location2 at
        // (210,20).
        location2.x = (int) (f[0] * width + f[1] * 0 + f[2]);
        location2.y = (int) (f[3] * width + f[4] * 0 + f[5]);
        Log.i("获取View在屏幕上的绝对位置2", "location2 = " + location2);

        location3.x = (int) (f[0] * 0 + f[1] * height + f[2]);
        location3.y = (int) (f[3] * 0 + f[4] * height + f[5]);
        Log.i("获取View在屏幕上的绝对位置3", "location3 = " + location3);

        location4.x = (int) (f[0] * width + f[1] * height + f[2]);
        location4.y = (int) (f[3] * width + f[4] * height + f[5]);
        Log.i("获取View在屏幕上的绝对位置4", "location4 = " + location4);

        // The matrix is applied only between save and restore, so later drawing on the canvas is
        // not transformed.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public ImageSticker setAlpha(int alpha) {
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

    /**
     * On-screen length of the top edge. It reads the corners from the last draw and stores the
     * result in widthPos.
     */
    public int getWidthPos() {
        widthPos = (int) distance(location1, location2);
        return widthPos;
    }

    public void setWidthPos(int widthPos) {
        this.widthPos = widthPos;
    }

    public int getHeightPos() {
        heightPos = (int) distance(location1, location3);
        return heightPos;
    }

    /**
     * Euclidean distance between the two points; the sum of squares is never negative, so abs does
     * not change it.
     */
    private float distance(Point x1, Point y1) {
        float distance = (float) Math
                .sqrt(Math.abs((x1.x - y1.x)
                        * (x1.x - y1.x) + (x1.y - y1.y)
                        * (x1.y - y1.y)));
        return distance;

    }

    /**
     * Angle of the top edge plus 180. If location1 or location2 is null, the base class's angle is
     * used instead.
     */
    @Override
    public float getCurrentAngle() {
        try {
            return calculateRotation(location1.x, location1.y, location2.x, location2.y) + 180;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getCurrentAngle();
    }

    /**
     * atan2 of (y1-y2, x1-x2) in degrees. Example: location1 (10,20) and location2 (210,20) give
     * atan2(0,-200) = 180, so an unrotated sticker reports 360.
     */
    private float calculateRotation(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        double radians = Math.atan2(y, x);
        float tempAngle = (float) Math.toDegrees(radians);
        return tempAngle;
    }

    public void setHeightPos(int heightPos) {
        this.heightPos = heightPos;
    }

    @Override
    public int getMinWidth() {
        return 0;
    }

    @Override
    public int getMinHeight() {
        return 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Once the drawable is nulled, draw, setAlpha and the thumbnail fail, so nothing may use the
     * sticker after release.
     */
    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }
}
