/*
 * Replacement of the Baidu OCR camera module (com.baidu.ocr.ui.camera), which the Maven registry does
 * not serve: a camera preview that takes a picture on request. The camera itself is the served
 * CameraView of com.otaliastudios.cameraview, opened and closed with the hosting activity.
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

/**
 * Wraps a CameraView of com.otaliastudios.cameraview. Each takePicture queues a request and fires
 * the shutter; the listener scales the picture to at most the screen's longer side, and deliver
 * pairs it with the oldest request, writes it as JPEG at quality 90 and then calls back. A null
 * bitmap drops its request without any callback.
 */
public class CameraView extends FrameLayout {

    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    private final com.otaliastudios.cameraview.CameraView camera;
    /** A picture asked for and not yet delivered. */
    private static final class Request {
        final File file;
        final OnTakePictureCallback callback;

        Request(File file, OnTakePictureCallback callback) {
            this.file = file;
            this.callback = callback;
        }
    }

    /** Oldest first. */
    private final ArrayDeque<Request> requests = new ArrayDeque<>();

    private final ICameraControl cameraControl = new ICameraControl() {
        @Override
        public void setFlashMode(int flashMode) {
            camera.setFlash(flashMode == FLASH_MODE_TORCH ? Flash.TORCH : Flash.OFF);
        }

        @Override
        public int getFlashMode() {
            return camera.getFlash() == Flash.TORCH ? FLASH_MODE_TORCH : FLASH_MODE_OFF;
        }
    };

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        camera = new com.otaliastudios.cameraview.CameraView(context);
        camera.setAudio(Audio.OFF);
        addView(camera, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (context instanceof LifecycleOwner) {
            camera.setLifecycleOwner((LifecycleOwner) context);
        }
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
                result.toBitmap(maxSide, maxSide, bitmap -> deliver(bitmap));
            }
        });
    }

    public ICameraControl getCameraControl() {
        return cameraControl;
    }

    /** Takes a picture, writes it to file as JPEG and hands it to callback. */
    public void takePicture(File file, OnTakePictureCallback callback) {
        requests.add(new Request(file, callback));
        camera.takePicture();
    }

    private void deliver(Bitmap bitmap) {
        Request request = requests.poll();
        if (request == null || bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(request.file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        request.callback.onPictureTaken(bitmap);
    }
}
