package com.evtebex.printer;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.evtebex.printer";
    public static final String APP_THEME = "A";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 252;
    public static final String VERSION_NAME = "2.5.2";
}
