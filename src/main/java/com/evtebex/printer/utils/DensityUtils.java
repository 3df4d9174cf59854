/*
 * Static conversions that use the display density of the context's resources; dip2px and sp2px
 * round to the nearest pixel, and px2dip keeps the fraction.
 */
package com.evtebex.printer.utils;

import android.content.Context;

/**
 * Converts between dp, sp and screen pixels.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
        // at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Width of the screen in pixels. */
    public static int screenWidth(Context context) {
        return ScreenUtils.screenWidth(context);
    }
}
