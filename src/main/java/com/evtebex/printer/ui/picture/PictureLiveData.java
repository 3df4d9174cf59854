/*
 * LiveData whose value is itself, carrying one crop flag; startCrop and endCrop set it and post
 * the same object, so observers re-read isCrop.
 */
package com.evtebex.printer.ui.picture;

import androidx.lifecycle.LiveData;

public class PictureLiveData extends LiveData<PictureLiveData> {
    private boolean crop = false;

    public boolean isCrop() {
        return crop;
    }

    public void startCrop() {
        crop = true;
        refresh();
    }

    public void endCrop() {
        crop = false;
        refresh();
    }

    public void refresh(){
        postValue(this);
    }
}
