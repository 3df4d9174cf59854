/*
 * Stand-in of the phone's camera for the tests. Robolectric's camera gives no frame, so a CameraView
 * (com.otaliastudios.cameraview) never gets a picture from it; this hands a JPEG picture to a
 * CameraView's listeners as the camera does when the shutter has been pressed. It lives in the
 * library's package because the library keeps the making of a picture result to itself.
 */
package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

public final class CameraDeviceStandIn {

    private CameraDeviceStandIn() {
    }

    /** Delivers jpeg (width x height) to view's listeners, on the main thread as the camera does. */
    public static void deliverPicture(CameraView view, byte[] jpeg, int width, int height) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.isSnapshot = false;
        stub.rotation = 0;
        stub.size = new Size(width, height);
        stub.facing = view.getFacing();
        stub.format = PictureFormat.JPEG;
        stub.data = jpeg;
        view.mCameraCallbacks.dispatchOnPictureTaken(stub);
    }
}
