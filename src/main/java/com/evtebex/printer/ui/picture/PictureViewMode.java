/*
 * ViewModel exposing crop state; it builds its own PictureRepository, so its crop flag isn't
 * shared with other repository instances.
 */
package com.evtebex.printer.ui.picture;

import androidx.lifecycle.ViewModel;

public class PictureViewMode extends ViewModel {
    private final PictureLiveData pictureLiveData = new PictureRepository().getPictureLiveData();

    public boolean isCrop() {
        return pictureLiveData.isCrop();
    }

    public void startCrop() {
        pictureLiveData.startCrop();
    }

    public void endCrop() {
        pictureLiveData.endCrop();
    }
}
