/*
 * Replacement of the Baidu OCR camera module (com.baidu.ocr.ui.camera), which the Maven registry does
 * not serve: the camera's light, as CameraView.getCameraControl() offers it.
 */
package com.baidu.ocr.ui.camera;

public interface ICameraControl {
    int FLASH_MODE_OFF = 0;
    int FLASH_MODE_TORCH = 1;

    void setFlashMode(int flashMode);

    int getFlashMode();
}
