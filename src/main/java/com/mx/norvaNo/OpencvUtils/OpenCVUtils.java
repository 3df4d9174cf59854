/*
 * Image helpers built on Bitmap alone. crop and resize wrap the Bitmap factory methods. The four
 * clear variants differ only in margin (24 or 64 levels) and in whether red marks are dropped. All
 * of them run through clear, which reads every pixel into an array, finds the paper brightness
 * from a histogram and writes a new opaque ARGB_8888 bitmap of the same size.
 */
package com.mx.norvaNo.OpencvUtils;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Image steps for printing, done with android.graphics: crop, resize, and clearing the paper background (light or
 * deep, with or without red stamps) of photographed pages. Each returns a new bitmap; clearing keeps the size.
 */
public class OpenCVUtils {

    public static Bitmap crop(Bitmap src, Rect rect) {
        return Bitmap.createBitmap(src, rect.left, rect.top, rect.width(), rect.height());
    }

    public static Bitmap resizeBitmap(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Scales to a height of 552 dots (one printer row), keeping the aspect ratio.
     */
    public static Bitmap resizeBitmapToHeight552(Bitmap src) {
        // The width follows the ratio and is at least 1. A 1000x2760 picture gives 552/2760*1000 =
        // 200 wide.
        int w = Math.max(1, Math.round(552f / src.getHeight() * src.getWidth()));
        return Bitmap.createScaledBitmap(src, w, 552, true);
    }

    public static Bitmap lightClearBackground(Bitmap src) {
        return clear(src, 24, false);
    }

    public static Bitmap deepClearBackground(Bitmap src) {
        return clear(src, 64, false);
    }

    public static Bitmap lightClearRedBackground(Bitmap src) {
        return clear(src, 24, true);
    }

    public static Bitmap deepClearRedBackground(Bitmap src) {
        return clear(src, 64, true);
    }

    /**
     * The paper is the most frequent brightness in the light half of the picture. Pixels within margin of it turn
     * white, the rest are stretched so the paper level maps to white; with dropRed, red marks (stamps) turn white too.
     */
    private static Bitmap clear(Bitmap src, int margin, boolean dropRed) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pix = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        int[] histogram = new int[256];
        for (int p : pix) {
            histogram[luminance(p)]++;
        }
        int paper = 255;
        int best = 0;
        // Only levels 128..255 can be paper, so a picture with no light pixel keeps paper at 255.
        // Only a strictly larger count wins, so ties keep the lower level.
        for (int l = 128; l < 256; l++) {
            if (histogram[l] > best) {
                best = histogram[l];
                paper = l;
            }
        }
        // With paper 230 and margin 24, cut is 206, and any pixel of luminance 206 or more turns
        // white. The floor of 1 keeps stretch's division by cut from reaching zero.
        int cut = Math.max(1, paper - margin);
        for (int i = 0; i < pix.length; i++) {
            int p = pix[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // A pixel counts as red when its red channel is above 100 and more than 50 above both
            // green and blue. For example, (200, 90, 80) turns white.
            if (luminance(p) >= cut || (dropRed && r > 100 && r - Math.max(g, b) > 50)) {
                pix[i] = 0xffffffff;
            } else {
                // Each channel is scaled by 255/cut and capped at 255, and alpha is forced opaque.
                // With cut 206, a channel of 103 becomes 103*255/206 = 127.
                pix[i] = 0xff000000 | (stretch(r, cut) << 16) | (stretch(g, cut) << 8) | stretch(b, cut);
            }
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int luminance(int p) {
        // This is a weighted sum truncated to int. The weights add to 1, so the result stays
        // within 0..255 and is a valid histogram index.
        return (int) (0.3 * ((p >> 16) & 0xff) + 0.59 * ((p >> 8) & 0xff) + 0.11 * (p & 0xff));
    }

    private static int stretch(int c, int cut) {
        return Math.min(255, c * 255 / cut);
    }
}
