/*
 * Replacement of the Baidu OCR SDK (com.baidu.ocr.sdk), which the Maven registry does not serve: the
 * callback of OCR's calls.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
