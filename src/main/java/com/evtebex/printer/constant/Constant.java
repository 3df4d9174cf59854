/*
 * Holds app-wide constants: a distribution flag, two image-count limits, integer codes that tag
 * sticker kinds, route path strings grouped by screen area, and two base URLs. Every route shares
 * the "/rbq/" prefix followed by the text after "Router_" in its constant name. The final
 * primitives and strings are compile-time constants, but the two URLs at the end are plain static
 * fields.
 */
package com.evtebex.printer.constant;

public class Constant {

    /**
     * As a static final boolean this is inlined into each class that reads it, so a new value only
     * takes effect once those classes are rebuilt.
     */
    public static final boolean isGooglePlay = false;
    /**
     * Like the flag above, both limits are compile-time constants that are copied into readers at
     * build time.
     */
    public static final int MAX_IMAGE_COUNT = 40;
    public static final int MAX_IMAGE_COUNT_FEEDBACK = 9;

    /**
     * The sticker kind codes run from 0 to 5 with no gaps or repeats. Any value already saved
     * under one of these codes is read back by its number, so an existing code must keep its
     * value, and a new kind should take an unused number.
     */
    public static final int ImageStickerType = 0;
    public static final int OriginalImageStickerType = 1;
    public static final int TextStickerType = 2;
    public static final int AutoHeightTextStickerType = 3;
    public static final int QRCodeStickerType = 4;
    public static final int BarCodeStickerType = 5;


    /**
     * Routes for general screens. Each value is the shared prefix plus the screen name taken from
     * its constant, so a new entry should follow the same pattern to stay consistent with the
     * others.
     */
    public static class GeneralActivity
    {
        public static final String Router_HomeActivity = "/rbq/HomeActivity";
        public static final String Router_IndexActivity = "/rbq/IndexActivity";
        public static final String Router_StartActivity = "/rbq/StartActivity";
        public static final String Router_SettingActivity = "/rbq/SettingActivity";
        public static final String Router_DeviceDiscoverActivity = "/rbq/DeviceDiscoverActivity";//设备发现
        public static final String Router_DeviceDetailsActivity = "/rbq/DeviceDetailsActivity";//设备详情
        public static final String Router_DeviceSettingActivity = "/rbq/DeviceSettingActivity";
        public static final String Router_ApActivity = "/rbq/ApActivity";
        public static final String Router_WifiDiscoverActivity = "/rbq/WifiDiscoverActivity";//wifi发现
        public static final String Router_WifiConfigurationActivity = "/rbq/WifiConfigurationActivity";//wifi配置
        public static final String Router_WebActivity = "/rbq/WebActivity";
        public static final String Router_WebViewActivity = "/rbq/WebViewActivity";
        public static final String Router_FileOptActivity = "/rbq/FileOptActivity";
        public static final String Router_PrintPreviewActivity = "/rbq/PrintPreviewActivity";
        public static final String Router_CropPrintPreviewActivity = "/rbq/CropPrintPreviewActivity";
        public static final String Router_CardResultActivity = "/rbq/CardResultActivity";
        public static final String Router_SearchActivity = "/rbq/SearchActivity";
        public static final String Router_DeviceSelectActivity = "/rbq/DeviceSelectActivity";
        public static final String Router_PrinterListActivity = "/rbq/PrinterListActivity";
        public static final String Router_ScanQRActivity = "/rbq/ScanQRActivity";
        public static final String Router_EditPictureActivity = "/rbq/EditPictureActivity";
        public static final String Router_PrintSettingActivity = "/rbq/PrintSettingActivity";
        public static final String Router_CleanPrintHeadActivity = "/rbq/CleanPrintHeadActivity";
        public static final String Router_OtaCheckActivity = "/rbq/OtaCheckActivity";
        public static final String Router_OtaUpdateActivity = "/rbq/OtaUpdateActivity";
        public static final String Router_OtaActivity = "/rbq/OtaActivity";
        public static final String Router_NickActivity = "/rbq/NickActivity";
        public static final String Router_LanguageActivity = "/rbq/LanguageActivity";
        public static final String Router_HelpActivity = "/rbq/HelpActivity";
        public static final String Router_FeedbackActivity = "/rbq/FeedbackActivity";
        public static final String Router_PrintPreviewCodeActivity = "/rbq/PrintPreviewCodeActivity";
        public static final String Router_FontActivity = "/rbq/FontActivity";
        public static final String Router_OcrResultActivity = "/rbq/OcrResultActivity";
        public static final String Router_InksiActivity = "/rbq/InksiActivity";
        public static final String Router_HistoryActivity = "/rbq/HistoryActivity";
        public static final String Router_LogoClipActivity = "/rbq/LogoClipActivity";
    }

    /**
     * Routes for account screens, built with the same prefix-plus-name rule as the general group.
     */
    public static class AccountPartActivity
    {
        public static final String Router_LoginActivity = "/rbq/LoginActivity";
        public static final String Router_BindPhoneActivity = "/rbq/BindPhoneActivity";
        public static final String Router_RegisterActivity = "/rbq/RegisterActivity";
        public static final String Router_LogoutActivity="/rbq/LogoutActivity";
    }

    /**
     * Routes for the text and picture printing screens, built with the same prefix-plus-name rule.
     */
    public static class FunctionPartActivity
    {
        public static final String Router_PrintTextActivity = "/rbq/PrintTextActivity";
        public static final String Router_PrintPictureActivity = "/rbq/PrintPictureActivity";
        public static final String Router_TakeCropPictureActivity = "/rbq/TakeCropPictureActivity";
    }

    /**
     * Unlike the constants above, these two fields are neither final nor inlined. Any code can
     * reassign them at runtime, and later readers then see the new value. Both end in a slash, so
     * a relative path can be appended directly.
     */
    public static String url = "https://api.printservice.example/portal/";
    public static String qinuUrl = "http://cdn.printservice.example/";



}
