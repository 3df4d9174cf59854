/*
 * Replacement of the Baidu OCR SDK (com.baidu.ocr.sdk), which the Maven registry does not serve: what
 * to recognise (a picture file) and in which language. The language types are the keys the app's
 * OCR language setting stores (model.LanguagesOcr).
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    public static final String CHINESE_ENGLISH = "CHN_ENG";
    public static final String ENGLISH = "ENG";
    public static final String JAPANESE = "JAP";

    private File imageFile;
    private String languageType = CHINESE_ENGLISH;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getLanguageType() {
        return languageType;
    }
}
