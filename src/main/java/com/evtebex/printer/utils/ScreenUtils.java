/*
 * Reads the default display's width and height in pixels from the WindowManager, returning 0 when
 * that service is unavailable.
 */
package com.evtebex.printer.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Description: 屏幕相关工具类
 */
public class ScreenUtils {

    private ScreenUtils() {
    }


    /**
     * 获取手机屏幕的宽,单位:像素
     */
    public static int screenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // The null check makes a missing window service return 0 instead of throwing, so 0 means
        // the size could not be read.
        if (wm == null) return 0;
        Display defaultDisplay = wm.getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取手机屏幕的高,单位:像素
     */
    public static int screenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm == null) return 0;
        Display defaultDisplay = wm.getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        return dm.heightPixels;
    }


}
