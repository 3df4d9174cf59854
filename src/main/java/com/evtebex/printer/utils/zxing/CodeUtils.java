/*
 * Renders zxing bit matrices as Android bitmaps, with each set module black and each clear one
 * white. Both public builders go through encode, which returns null on failure, and each returns
 * that null unchanged. createQRCode then paints an optional logo over the centre of the code.
 * createBarCode instead copies the bars onto a taller white bitmap and writes the content as a
 * line of text beneath them.
 */
package com.evtebex.printer.utils.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Renders two-dimensional codes (QR, PDF417, Data Matrix, Aztec) and barcodes as black on white
 * bitmaps with zxing. Content the format cannot encode gives null.
 */
public class CodeUtils {

    private CodeUtils() {
    }

    /**
     * @param size wanted width and height in pixels
     * @param logo drawn in the middle at a fifth of the code's width, or null for none
     */
    public static Bitmap createQRCode(String content, BarcodeFormat format, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Setting the character set lets content outside ASCII go into formats that honour this
        // hint; without it zxing would use its own default charset.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        Bitmap bitmap = encode(content, format, size, size, hints);
        if (bitmap == null || logo == null) {
            return bitmap;
        }
        // The logo is sized from the bitmap's real width rather than the requested size, because
        // the matrix can come back at a different size. For example, a 500 px code gives a 100 px
        // wide logo. A 200 x 100 logo then gets a height of 50 and is placed at left 200, top 225.
        int logoWidth = bitmap.getWidth() / 5;
        int logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
        int left = (bitmap.getWidth() - logoWidth) / 2;
        int top = (bitmap.getHeight() - logoHeight) / 2;
        // With a null source rect, the whole logo is scaled into the target rect. This draws in
        // place on the bitmap that encode made with createBitmap(w, h, config), which gives a
        // mutable bitmap.
        new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        return bitmap;
    }

    /**
     * @param hints zxing encode hints, or null for its defaults
     * @param isShowText whether the content is written as text under the bars
     */
    public static Bitmap createBarCode(String content, BarcodeFormat format, int width, int height,
                                       Map<EncodeHintType, ?> hints, boolean isShowText) {
        Bitmap bars = encode(content, format, width, height, hints);
        if (bars == null || !isShowText) {
            return bars;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The text size is a quarter of the bar height, so 100 px bars give 25 px text. The bitmap
        // is then made taller by the font's full line height (descent minus ascent, rounded up).
        paint.setTextSize(bars.getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        Bitmap bitmap = Bitmap.createBitmap(bars.getWidth(), bars.getHeight() + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A fresh ARGB_8888 bitmap starts transparent, so it is filled white to keep the text
        // strip from printing as a gap.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bars, 0, 0, null);
        // ascent is negative, so subtracting it sets the baseline one ascent below the bars. This
        // makes the top of the text touch the bottom edge of the bars.
        canvas.drawText(content, bitmap.getWidth() / 2f, bars.getHeight() - metrics.ascent, paint);
        return bitmap;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // The output takes the matrix's own dimensions, which can differ from the width and height
        // that were asked for.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row, so index y * w + x matches the stride w passed to
                // setPixels below.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
