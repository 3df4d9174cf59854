/*
 * Keeps the shared list of image effects for the picture screen, plus standalone brightness and
 * saturation filters. load fills the inherited data list once with eight entries in a fixed order.
 * imageThumbnailInit then rewrites each entry's thumbnail on a background thread, using
 * OpenCVUtils for the four removal types and GPUImage for the filter entries. Entries are found or
 * renamed by string key, and createKey produces a random six-character key not yet in the list;
 * share returns one static instance created when the class loads.
 */
package com.evtebex.printer.ui.picture;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtebex.printer.R;
import com.mx.norvaNo.DataStore.DataStorageImpl;
import com.mx.norvaNo.OpencvUtils.OpenCVUtils;

import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

public class ImageOperations extends DataStorageImpl<ImageBaseOperation> {

    public final static String masterImageOperationKey = "masterImageOperation";//原图滤镜key
    public final static String lightClearBgOperationKey = "lightClearBgOperation";//轻度去背景滤镜key
    public final static String deepClearBgOperationKey = "deepClearBgOperation";//深度去背景滤镜key
    public final static String lightClearRedAndBgOperationKey = "lightClearRedAndBgOperation";//轻度去红或者背景滤镜key
    public final static String deepClearRedAndBgOperationKey = "deepClearRedAndBgOperation";//深度去红或者背景滤镜key
    public final static String sketchFilterKey = "sketchFilter";//素描滤镜key
    public final static String colorInvertFilterKey = "colorInvertFilter";//色彩反转滤镜key
    public final static String luminanceThresholdFilterKey = "luminanceThresholdFilter";//黑白滤镜key



    private final static ImageOperations IMAGE_FILTERS = new ImageOperations();

    public static ImageOperations share() {
        return IMAGE_FILTERS;
    }

    /**
     * Kept outside the data list; the setters below change these filter objects in place, so
     * anyone holding a getter result sees the new value.
     */
    private final GPUImageBrightnessFilter brightnessFilter;
    private final GPUImageSaturationFilter saturationFilter;

    public ImageOperations() {

        this.brightnessFilter = new GPUImageBrightnessFilter();
        this.saturationFilter = new GPUImageSaturationFilter();

    }

    //滤镜值
    public GPUImageBrightnessFilter getBrightnessFilter() {
        return brightnessFilter;
    }

    public GPUImageSaturationFilter getSaturationFilter() {
        return saturationFilter;
    }

    public void setBrightnessFilterValue(float value) {
        brightnessFilter.setBrightness(value);
    }

    public void setSaturationFilterValue(float value) {
        saturationFilter.setSaturation(value);
    }


    /**
     * Guards load so a second call doesn't append the eight entries again; nothing resets it.
     */
    private boolean isLoad = false;

    public void load(Context context) {
        if (!isLoad) {
            isLoad = true;
            // Insertion order here sets list order: original, light and deep background, light and
            // deep red-and-background, then sketch, invert and threshold.
            MasterImageOperation masterImageOperation = new MasterImageOperation(context, masterImageOperationKey, context.getResources().getString(R.string.originalImage));

            data.add(masterImageOperation);

            LightClearBgOperation lightClearBgOperation = new LightClearBgOperation(context, lightClearBgOperationKey, context.getResources().getString(R.string.mildRemoveBackground));
            data.add(lightClearBgOperation);

            DeepClearBgOperation deepClearBgOperation = new DeepClearBgOperation(context, deepClearBgOperationKey, context.getResources().getString(R.string.depthRemoveBackground));
            data.add(deepClearBgOperation);

            LightClearRedAndBgOperation lightClearRedAndBgOperation = new LightClearRedAndBgOperation(context, lightClearRedAndBgOperationKey, context.getResources().getString(R.string.mildRemoveRedAndBackground));
            data.add(lightClearRedAndBgOperation);

            DeepClearRedAndBgOperation deepClearRedAndBgOperation = new DeepClearRedAndBgOperation(context, deepClearRedAndBgOperationKey, context.getResources().getString(R.string.depthRemoveRedAndBackground));
            data.add(deepClearRedAndBgOperation);

            // ImageFilterOperation takes title before key, so the string resource comes first
            // here.
            ImageFilterOperation imageFilterOperation1 = new ImageFilterOperation(context, new GPUImageSketchFilter(), context.getResources().getString(R.string.sketch), sketchFilterKey);
            data.add(imageFilterOperation1);

            ImageFilterOperation imageFilterOperation2 = new ImageFilterOperation(context, new GPUImageColorInvertFilter(), context.getResources().getString(R.string.colorReversal), colorInvertFilterKey);
            data.add(imageFilterOperation2);

            ImageFilterOperation imageFilterOperation3 = new ImageFilterOperation(context, new GPUImageLuminanceThresholdFilter(), context.getResources().getString(R.string.blackAndWhiteFilter), luminanceThresholdFilterKey);
            data.add(imageFilterOperation3);
        }

    }

    /**
     * Call after load, or the loop finds an empty list and does nothing. Returns at once;
     * thumbnails change one by one as the worker thread reaches them, so readers may still see the
     * flower bitmap for a while. Each pass starts from the current thumbnail, so a second call
     * applies the effect on top of an already processed one.
     */
    public void imageThumbnailInit(Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every effect class extends ImageBaseOperation directly, so at most one branch
                // below matches an entry; the original entry matches none and gets its own
                // thumbnail back.
                for (int i = 0; i < ImageOperations.this.data.size(); i++) {
                    ImageBaseOperation imageBaseOperation = ImageOperations.this.data.get(i);
                    Bitmap bitmap = imageBaseOperation.getImageEffectThumbnail();
                    if (imageBaseOperation instanceof LightClearBgOperation) {
                        Bitmap b = OpenCVUtils.lightClearBackground(bitmap);
                        // A null result keeps the unprocessed bitmap instead of clearing the
                        // thumbnail; the same holds in each branch below.
                        if (b != null) {
                            bitmap = b;
                        }
                    }

                    if (imageBaseOperation instanceof DeepClearBgOperation) {
                        Bitmap b = OpenCVUtils.deepClearBackground(bitmap);
                        if (b != null) {
                            bitmap = b;
                        }
                    }

                    if (imageBaseOperation instanceof LightClearRedAndBgOperation) {
                        Bitmap b = OpenCVUtils.lightClearRedBackground(bitmap);
                        if (b != null) {
                            bitmap = b;
                        }
                    }

                    if (imageBaseOperation instanceof DeepClearRedAndBgOperation) {
                        Bitmap b = OpenCVUtils.deepClearRedBackground(bitmap);
                        if (b != null) {
                            bitmap = b;
                        }
                    }

                    if (imageBaseOperation instanceof ImageFilterOperation) {
                        ImageFilterOperation imageFilterOperation = (ImageFilterOperation) imageBaseOperation;
                        GPUImageFilter gpuImageFilter = imageFilterOperation.getGpuImageFilter();
                        // The context given to imageThumbnailInit is captured here for the
                        // GPUImage instance.
                        Bitmap b = imageToGPUImagePicture(context, bitmap, gpuImageFilter);
                        if (b != null) {
                            bitmap = b;
                        }
                    }
                    imageBaseOperation.setImageEffectThumbnail(bitmap);
                }
            }
        }).start();
    }


    /**
     * Re-reads all eight titles from the given context's resources, so titles follow that
     * context's strings without rebuilding entries or thumbnails.
     */
    public void reloadName(Context context) {
        setTitleByKey(masterImageOperationKey, context.getResources().getString(R.string.originalImage));
        setTitleByKey(lightClearBgOperationKey, context.getResources().getString(R.string.mildRemoveBackground));
        setTitleByKey(deepClearBgOperationKey, context.getResources().getString(R.string.depthRemoveBackground));
        setTitleByKey(lightClearRedAndBgOperationKey, context.getResources().getString(R.string.mildRemoveRedAndBackground));
        setTitleByKey(deepClearRedAndBgOperationKey, context.getResources().getString(R.string.depthRemoveRedAndBackground));
        setTitleByKey(sketchFilterKey, context.getResources().getString(R.string.sketch));
        setTitleByKey(colorInvertFilterKey, context.getResources().getString(R.string.colorReversal));
        setTitleByKey(luminanceThresholdFilterKey, context.getResources().getString(R.string.blackAndWhiteFilter));
    }

    /**
     * Renames every entry whose key matches, not only the first; an unknown key changes nothing.
     */
    public void setTitleByKey(String key, String title) {
        for (ImageBaseOperation io : data) {
            if (io.getKey().equals(key)) {
                io.setTitle(title);
            }
        }
    }


    /**
     * Returns the first entry with the key, or null when none matches, so callers must check for
     * null.
     */
    public ImageBaseOperation imageOperationByKey(String key) {
        for (ImageBaseOperation io : data) {
            if (io.getKey().equals(key)) {
                return io;
            }
        }
        return null;
    }


    /**
     * Builds a fresh GPUImage per call and returns a filtered copy; the filter object itself
     * belongs to the entry and is reused on each call.
     */
    private Bitmap imageToGPUImagePicture(Context context, Bitmap bitmap, GPUImageFilter gpuImageFilter) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(gpuImageFilter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * Draws six characters from a 62-symbol alphabet, 62^6 or about 5.7e10 combinations, and
     * redraws until no entry in the list has that key. The key is only checked, not reserved, so
     * add its entry before asking for another.
     */
    public String createKey(){
        String k=getRandomString(6);
        while (containKey(k)){
            k=getRandomString(6);
        }
        return k;
    }

    /**
     * Same linear equals scan as imageOperationByKey, answering only whether the key is present.
     */
    private boolean containKey(String key){
        for (int i=0;i<data.size();i++){
            ImageBaseOperation io=data.get(i);
            if(io.getKey().equals(key)){
                return true;
            }
        }
        return false;
    }

    /**
     * Uses a new Random per call; each position picks uniformly with nextInt(62), so index 0 gives
     * 'a' and index 61 gives '9'.
     */
    private String getRandomString(int length){
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int range = str.length();
        for (int i = 0; i < length; i++){
            sb.append(str.charAt(random.nextInt(range)));
        }

        return sb.toString();
    }
}
