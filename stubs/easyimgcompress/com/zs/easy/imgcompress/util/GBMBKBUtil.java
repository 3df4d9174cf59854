/*
 * Stand-in for EasyImgCompress (com.zs.easy.imgcompress), which the Maven registry does not serve:
 * a byte count as text.
 */
package com.zs.easy.imgcompress.util;

import java.util.Locale;

public class GBMBKBUtil {

    private GBMBKBUtil() {
    }

    /** e.g. 1536 gives "1.50KB". */
    public static String getSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + "B" : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
