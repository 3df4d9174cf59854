/*
 * Wraps a GPUImage filter as an effect entry of type typeFilter; ImageOperations later renders its
 * thumbnail through that filter.
 */
package com.evtebex.printer.ui.picture;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ImageFilterOperation extends ImageBaseOperation {

    private GPUImageFilter gpuImageFilter;

    /**
     * Parameter order is title before key, the reverse of the other subclasses.
     */
    public ImageFilterOperation(Context context, GPUImageFilter gpuImageFilter, String title, String key) {
        super(context, typeFilter, key, title);
        this.gpuImageFilter = gpuImageFilter;
    }


    public GPUImageFilter getGpuImageFilter() {
        return gpuImageFilter;
    }
}
