/*
 * Owns one PictureLiveData and forwards crop-state calls to it, so each repository instance has
 * its own crop flag.
 */
package com.evtebex.printer.ui.picture;

public class PictureRepository {
    private final PictureLiveData pictureLiveData = new PictureLiveData();

    public PictureLiveData getPictureLiveData() {
        return pictureLiveData;
    }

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
