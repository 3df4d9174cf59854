/*
 * Shows a bitmap sticker, drawn through the base sticker's matrix, and can rebuild its image on a
 * worker thread. Each run of executeImageOperation loads the file named by imageName. It applies
 * the queued operations in list order, then brightness when not 0 and saturation when not 1. The
 * resulting bitmap is posted to the main thread, which installs it with setDrawable and
 * invalidates the StickerGroupView. A shared volatile flag allows only one run at a time and is
 * cleared when the worker ends. setDrawable sizes every new image with the zoom ratios fixed in
 * the constructor.
 */
package com.evtebex.printer.widget.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;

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

public class NewImageSticker extends BaseSticker {
    private static final String TAG2 = NewImageSticker.class.getSimpleName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Application order of the operations; entries already present by equals are not added again.
     */
    private final ArrayList<ImageBaseOperation> imageOperations = new ArrayList<ImageBaseOperation>();
    private static final float DEFAULT_BRIGHTNESS = 0.0f;
    private static final float DEFAULT_SATURATION = 1.0f;
    private float brightness = DEFAULT_BRIGHTNESS;
    private float saturation = DEFAULT_SATURATION;
    /**
     * Set to the values a run applied; the reset methods put them back to the neutral defaults.
     */
    private float lastBrightness = DEFAULT_BRIGHTNESS;
    private float lastSaturation = DEFAULT_SATURATION;
    /**
     * Blocks new runs while a worker is active. It is volatile because the worker clears it
     * outside the lock.
     */
    private volatile boolean isStartImgOperation = false;
    private Drawable drawable;
    private int height;
    private int width;

    private Rect realBounds;
    /**
     * Ratio of displayed size to intrinsic size, kept so that setDrawable can scale any new
     * drawable.
     */
    private float imageZoomScaleX;
    private float imageZoomScaleY;
    private final String imageName;



    /**
     * The given width only sets imageZoomScaleX; the stored width is recomputed from the height
     * scale to keep the aspect ratio. Example: a 400x400 image at 200x100 gets scaleX 0.5, scaleY
     * 0.25 and width 100.
     */
    public NewImageSticker(String picName, Drawable drawable, String imageName, int width, int height) {
        super(picName);
        this.drawable = drawable;
        this.imageName = imageName;
        this.height = height;
        this.width = width;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        imageZoomScaleX = (1.0f * width / w);
        imageZoomScaleY = (1.0f * height / h);
        this.width = (int) (w * imageZoomScaleY);
        realBounds = new Rect(0, 0, this.width, this.height);

    }
    /**
     * One scale, taken from the height, serves both axes. Example: a 600x400 image at height 300
     * gives scale 0.75 and width 450.
     */
    public NewImageSticker(String picName, Drawable drawable,String imageName, int height) {
        super(picName);
        this.drawable = drawable;
        this.imageName = imageName;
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
     * Inline on the main looper, otherwise posted to it, so the drawable is replaced on the main
     * thread only.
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
     * Needs a BitmapDrawable; ThumbnailUtils returns a centre-cropped 130x130 bitmap.
     */
    public Bitmap getDrawable130X130(){
       return ThumbnailUtils.extractThumbnail(((BitmapDrawable) drawable).getBitmap(), 130, 130);
    }

    public String getImageName() {
        return imageName;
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
     * Does nothing while a run is active. Otherwise the queue is replaced by this one operation,
     * which then runs.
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
     * Only 0..1 is accepted; any other value is ignored and the old value stays.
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
     * Accepted range is 0..1 and 1 is neutral, so any accepted change lowers the saturation.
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
     * The lock covers only the flag check and the thread start; the image work runs on the new
     * thread.
     */
    public synchronized void executeImageOperation(final Context context, final StickerGroupView stickerGroupView) {
        if (isStartImgOperation) {
            return;
        }
        isStartImgOperation = true;
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                ImageOperationHelper.share().imageOperationStart();
                try {
                    // The image is reloaded from imageName on every run, so earlier results never
                    // feed into a new run.
                    Bitmap oriBitmap = StoreUtils.getImageFromPath(imageName);
                    Bitmap currentBitmap = oriBitmap;
                    // Every instanceof check is tested, so an operation matching several types is
                    // applied once for each match.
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
                        lastBrightness = brightness;
                        // The shared brightness filter gets the current value just before it is
                        // applied.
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
                            // setDrawable rescales by the saved ratios; invalidate makes the group
                            // redraw.
                            BitmapDrawable bd = new BitmapDrawable(context.getResources(), _bitmap);
                            setDrawable(bd);
                            //update view
                            stickerGroupView.invalidate();
                        }
                    });
                    // Cleared before the posted swap may have run, so the next run can start while
                    // the old result is still pending.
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
     * Each call uses a new GPUImage and returns a new bitmap with the filter applied.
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
    public NewImageSticker setDrawable(Drawable drawable) {
        // Example: with scales 0.75 and 0.75, a 600x400 replacement becomes 450x300; the int casts
        // drop fractions.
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
        // The sticker matrix is applied only between save and restore, and the drawable fills
        // realBounds in sticker space.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public NewImageSticker setAlpha(int alpha) {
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

    /**
     * The drawable is nulled, so draw and setAlpha must not be called after release.
     */
    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }
}
