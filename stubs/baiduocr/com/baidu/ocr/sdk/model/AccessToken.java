/*
 * Replacement of the Baidu OCR SDK (com.baidu.ocr.sdk), which the Maven registry does not serve: what
 * OCR.initAccessToken hands back once recognition can be used. Recognition runs in a local engine
 * here (see OCR), which needs no sign-in; the token names the engine that answered.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
