/*
 * Shows a picture sticker on a canvas and reprocesses its image file on a background thread.
 * executeImageOperation reloads the bitmap from imagePath and runs each queued operation in list
 * order: background clearing goes through OpenCVUtils and GPU filters through
 * imageToGPUImagePicture. It then applies brightness and saturation and posts the result to the
 * main thread, where it replaces drawable and redraws the group view. The operation list,
 * brightness, saturation and isStartImgOperation are shared between callers and that worker; while
 * a run is in progress, new runs return at once. draw records the four transformed corners that
 * the angle and size getters read, so those getters need at least one draw first.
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

public class OriginalImageSticker extends BaseSticker {
    private static final String TAG2=OriginalImageSticker.class.getSimpleName();
    private Drawable drawable;
    /**
     * Box the drawable is stretched into before the matrix applies; it always starts at 0,0 and
     * spans width by height.
     */
    private Rect realBounds;
    private String imagePath;
    private int height;
    private int width;
    /**
     * Ratios of the requested size to the drawable's intrinsic size, set only by the constructor
     * that takes an explicit width and height.
     */
    private float imageZoomScaleX,imageZoomScaleY;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler mainHandler=new Handler(Looper.getMainLooper());

    /**
     * Sticker corners in canvas coordinates, rewritten by each draw: top-left, top-right,
     * bottom-left and bottom-right.
     */
    private Point location1,location2,location3,location4;
    /**
     * Operations for the next run, kept in insertion order, with no two equal by equals when added
     * through addImageOperation.
     */
    private final ArrayList<ImageBaseOperation> imageOperations = new ArrayList<>();
    /**
     * lastBrightness and lastSaturation hold the values last applied; a filter runs on every
     * execution while its value differs from the default.
     */
    private float brightness = DEFAULT_BRIGHTNESS, saturation = DEFAULT_SATURATION, lastBrightness = DEFAULT_BRIGHTNESS, lastSaturation = DEFAULT_SATURATION;
    /**
     * Set while a worker thread is processing; volatile because the worker clears it without
     * holding the sticker lock.
     */
    private volatile boolean isStartImgOperation = false;

    /**
     * Brightness 0 and saturation 1 mean no change, so a run skips those filters at these values.
     */
    private static final float DEFAULT_BRIGHTNESS = 0F;
    private static final float DEFAULT_SATURATION = 1F;

    /**
     * Runs the task inline when already on the main thread and otherwise queues it there, so the
     * drawable swap never happens on the worker.
     */
    private void runOnUiThread(Runnable runnable){
        if(isAndroidMainThread()){
            runnable.run();
        }else{
            mainHandler.post(runnable);
        }
    }
    private static boolean isAndroidMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Fits the drawable into an explicit box; a 100x50 drawable in a 200x200 box gets scales 2 and
     * 4, so its aspect ratio may change.
     */
    public OriginalImageSticker(String imageName, Drawable drawable, int width, int height) {
        super(imageName);
        this.drawable = drawable;
        this.height = height;
        this.width = width;
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        imageZoomScaleX = (float)width / drawableWidth;
        imageZoomScaleY = (float)height/ drawableHeight;
        realBounds = new Rect(0, 0, this.width, this.height);
    }

    /**
     * Sizes the sticker at one and a half times the drawable's intrinsic size, so a 200x100
     * drawable gives 300x150; the int casts truncate fractions.
     */
    public OriginalImageSticker(String imageName, Drawable drawable, String filePath) {
        super(imageName);
        this.drawable = drawable;

        imagePath = filePath;

        width = (int)(drawable.getIntrinsicWidth()*1.5f);
        height = (int)(drawable.getIntrinsicHeight()*1.5f);

        RBQLog.i(TAG2+"width ="+width+",height ="+height);

        realBounds = new Rect(0, 0, this.width, this.height);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Needs drawable to be a BitmapDrawable; ThumbnailUtils centre-crops the bitmap and scales it
     * to exactly 130 by 130.
     */
    public Bitmap getDrawable130X130() {
        Bitmap sourceBitmap=((BitmapDrawable)drawable).getBitmap();
        return  ThumbnailUtils.extractThumbnail(sourceBitmap,130,130);
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * 获取已有的操作
     *
     * @return 已有的操作
     */
    public synchronized ArrayList<ImageBaseOperation> getImageOperations() {
        return imageOperations;
    }

    public synchronized boolean isStartImgOperation() {
        return isStartImgOperation;
    }

    /**
     * An operation already in the list by equals is skipped, so adding the same one twice runs it
     * only once.
     */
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
     * 清除选项操作数据 并添加当前需要执行的操作 并执行
     * @param imageOperation
     */
    public synchronized void addSingleImageOperationAndExecute(Context context, StickerGroupView stickerGroupView,ImageBaseOperation imageOperation){
        if (isStartImgOperation)
            return;
        clearImageOperations();
        addImageOperation(imageOperation);
        executeImageOperation(context,stickerGroupView);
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

    public synchronized void setBrightness(float brightness) {
        // Accepts only 0 to 1 inclusive; other values are dropped silently and the old value
        // stays.
        if (brightness < 0 || brightness > 1)
            return;
        this.brightness = brightness;
    }

    public synchronized float getSaturation() {
        return saturation;
    }

    public synchronized void setSaturation(float saturation) {
        // Same 0 to 1 range as brightness, so the default of 1 is also the highest value accepted.
        if (saturation < 0 || saturation > 1)
            return;
        this.saturation = saturation;
    }

    /**
     * Clears both the current and the last-applied value, so the next run skips the brightness
     * filter.
     */
    public synchronized void resetBrightness() {
        this.brightness = DEFAULT_BRIGHTNESS;
        this.lastBrightness = DEFAULT_BRIGHTNESS;
    }

    public synchronized void resetSaturation() {
        this.saturation = DEFAULT_SATURATION;
        this.lastSaturation = DEFAULT_SATURATION;
    }

    public synchronized void resetBrightnessAndSaturation() {
        resetBrightness();
        resetSaturation();
    }

    /**
     * Starts one background run unless one is already active. Each run starts from the file at
     * imagePath, not from the current drawable, so results of earlier runs never stack. Any
     * exception while loading or processing lands in the catch, which clears the flag and reports
     * an error.
     */
    public synchronized void executeImageOperation(final Context context,final StickerGroupView stickerGroupView) {
        if (isStartImgOperation)
            return;
        isStartImgOperation = true;

        new Thread(new Runnable() {
            @Override
            public  void run() {
                // Signals the helper that a run began; either succeed or error is reported below,
                // depending on whether an exception is thrown.
                ImageOperationHelper.share().imageOperationStart();
                try{
                    //这里需要注意异常处理
                    Bitmap bitmap = StoreUtils.getImageFromPath(imagePath);
                    for (int i = 0; i < imageOperations.size(); i++) {
                        ImageBaseOperation imageOperation = imageOperations.get(i);
                        // The checks are separate ifs, so an operation is applied once for each of
                        // these types it matches.
                        if (imageOperation instanceof LightClearBgOperation) {
                            bitmap = OpenCVUtils.lightClearBackground(bitmap);
                        }
                        if (imageOperation instanceof DeepClearBgOperation) {
                            bitmap = OpenCVUtils.deepClearBackground(bitmap);
                        }
                        if (imageOperation instanceof LightClearRedAndBgOperation) {
                            bitmap = OpenCVUtils.lightClearRedBackground(bitmap);
                        }
                        if (imageOperation instanceof DeepClearRedAndBgOperation) {
                            bitmap = OpenCVUtils.deepClearRedBackground(bitmap);
                        }
                        if (imageOperation instanceof ImageFilterOperation) {
                            GPUImageFilter filter = ((ImageFilterOperation) imageOperation).getGpuImageFilter();
                            bitmap = imageToGPUImagePicture(context, bitmap, filter);
                        }
                    }

                    // Runs after the listed operations, so brightness and then saturation act on
                    // their output; the shared ImageOperations filter is set to this sticker's
                    // value first.
                    if (brightness != DEFAULT_BRIGHTNESS) {
                        lastBrightness = brightness;
                        ImageOperations.share().setBrightnessFilterValue(brightness);
                        bitmap = imageToGPUImagePicture(context, bitmap, ImageOperations.share().getBrightnessFilter());
                    }

                    if (saturation != DEFAULT_SATURATION) {
                        lastSaturation = saturation;
                        ImageOperations.share().setSaturationFilterValue(saturation);
                        bitmap = imageToGPUImagePicture(context, bitmap, ImageOperations.share().getSaturationFilter());
                    }
                    final  Bitmap outBitmap=bitmap;
                    // Bitmap work stays on this worker thread; only the drawable swap and the
                    // invalidate run on the main thread.
                    OriginalImageSticker.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BitmapDrawable newDrawable = new BitmapDrawable(context.getResources(), outBitmap);
                            // The sticker keeps its size; only the picture is replaced.
                            drawable = newDrawable;
                            stickerGroupView.invalidate();
                        }
                    });
                    // Cleared right after posting, so a new run may start before the posted swap
                    // has shown this result.
                    isStartImgOperation = false;
                    ImageOperationHelper.share().imageOperationSucceed();
                }catch (Exception e){
                    isStartImgOperation = false;
                    ImageOperationHelper.share().imageOperationError();
                }

            }
        }).start();
    }

    /**
     * Builds a new GPUImage for each call, renders source through filter and returns the rendered
     * bitmap.
     */
    public synchronized Bitmap imageToGPUImagePicture(Context context, Bitmap source, GPUImageFilter filter) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(source);
        gpuImage.setFilter(filter);
        Bitmap auxMap = gpuImage.getBitmapWithFilterApplied();
        return auxMap;
    }

    @Override
    public OriginalImageSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.width = drawable.getIntrinsicWidth();
        this.height = drawable.getIntrinsicHeight();
        RBQLog.i(TAG2,"width:"+ this.width +"; height:"+ this.height);
        realBounds = new Rect(0, 0, this.width, this.height);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        float[] pointXY1=new float[9];//左上角
        location1=new Point();
        location2=new Point();
        location3=new Point();
        location4=new Point();
        // Values come in row-major order: 0, 1 and 2 are scale x, skew x and translate x; 3, 4 and
        // 5 are skew y, scale y and translate y.
        getMatrix().getValues(pointXY1);//矩阵是3*3的，pointXY1里面的值是整个矩阵的值

        int positionx1=(int)pointXY1[2];//位移分量 x 值
        int positiony1=(int)pointXY1[5];//位移分量 y 值
        location1.x=positionx1;
        location1.y=positiony1;
        Log.i("获取View在屏幕上的绝对位置","location1 = "+location1);
        // Affine map of local point (width, 0), with perspective entries 6 to 8 ignored; scale 2,
        // translate (10,20) and width 100 give (210,20).
        int positionx2=(int)(pointXY1[0]*width + pointXY1[1]*0 + pointXY1[2]);
        int positiony2=(int)(pointXY1[3]*width + pointXY1[4]*0 + pointXY1[5]);
        location2.x=positionx2;
        location2.y=positiony2;
        Log.i("获取View在屏幕上的绝对位置2","location2 = "+location2);

        int positionx3=(int)(pointXY1[0]*0 + pointXY1[1]*height + pointXY1[2]);
        int positiony3=(int)(pointXY1[3]*0 + pointXY1[4]*height + pointXY1[5]);
        location3.x=positionx3;
        location3.y=positiony3;
        Log.i("获取View在屏幕上的绝对位置3","location3 = "+location3);

        int positionx4=(int)(pointXY1[0]*width + pointXY1[1]*height + pointXY1[2]);
        int positiony4=(int)(pointXY1[3]*width + pointXY1[4]*height + pointXY1[5]);
        location4.x=positionx4;
        location4.y=positiony4;
        Log.i("获取View在屏幕上的绝对位置4","location4 = "+location4);


        // save and restore keep the sticker matrix from reaching later drawing on the same canvas.
        canvas.save();
        canvas.concat(getMatrix());
        // Drawing happens in local coordinates, and the concatenated matrix maps realBounds onto
        // the corners computed above.
        drawable.setBounds(realBounds);

        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public OriginalImageSticker setAlpha(int alpha) {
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
    public float getCurrentAngle() {
        return calculateRotation(location1.x, location1.y, location2.x, location2.y)+180;

    }


    private int widthPos;
    private int heightPos;
    /**
     * On-screen length of the top edge, matrix scale included, so a 300-wide sticker scaled by 2
     * gives 600.
     */
    public  int getWidthPos() {
        widthPos =(int)distance(location1,location2);
        return widthPos;
    }

    /**
     * On-screen length of the left edge, from the top-left to the bottom-left corner.
     */
    public  int getHeightPos() {
        heightPos =(int)distance(location1,location3);
        return heightPos;
    }

    /**
     * Straight-line distance between the int corners; (0,0) to (3,4) gives 5.
     */
    private float distance(Point startPoint, Point endPoint){
        int dx=startPoint.x-endPoint.x;
        int dy=startPoint.y-endPoint.y;
        float distance=(float)Math.sqrt(Math.abs(dx*dx+dy*dy));
        return distance;
    }


    /**
     * 计算图片旋转的角度
     */
    private float calculateRotation(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;

    /**
     * 反正切函数 atan2
     * 返回弧度值，范围在-pi到pi之间，再转换为角度
     */
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    public void setHeightPos(int heightPos) {
        this.heightPos = heightPos;
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    @Override
    public int getMinWidth() {
        return 0;
    }

    @Override
    public int getMinHeight() {
        return 0;
    }

}
