// Stand-in for uCrop (com.yalantis.ucrop), which the Maven registry does not serve: the crop result callback.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {

    /**
     * The cropped picture is written to resultUri; offsetX/offsetY are its top-left corner in the source picture.
     */
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
