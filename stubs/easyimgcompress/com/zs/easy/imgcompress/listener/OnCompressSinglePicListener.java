/*
 * Stand-in for EasyImgCompress (com.zs.easy.imgcompress), which the Maven registry does not serve:
 * the callbacks of a single-picture compression, called on the main thread.
 */
package com.zs.easy.imgcompress.listener;

import java.io.File;

public interface OnCompressSinglePicListener {
    void onStart();

    void onSuccess(File file);

    void onError(String error);
}
