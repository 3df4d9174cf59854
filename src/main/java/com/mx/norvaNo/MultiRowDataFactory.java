/*
 * Turns a multi-row image into per-row printable byte data plus a black-and-white preview image,
 * writing both to cache files. Each row image is loaded, scaled to 552 pixels high, optionally
 * background-cleared, converted to gray, optionally error-diffusion dithered and thresholded to
 * pure black or white pixels. The result is then packed column by column into 72 bytes per column
 * and optionally compressed. The preview goes through the same gray, dither and threshold steps.
 * When compressing, a compress-then-uncompress simulation decides what the saved preview shows.
 */
package com.mx.norvaNo;

import android.content.Context;
import android.graphics.Bitmap;

import com.mx.norvaNo.OpencvUtils.OpenCVUtils;
import com.mx.norvaNo.Utils.StoreHelper;

import java.util.ArrayList;

/**
 * 多行朗数据工厂·
 */

public class MultiRowDataFactory {

    /**
     * Builds one RowData per row image that loads, in list order, then one preview path; the
     * returned MultiRowData carries the compress flag so readers know how the row files are
     * encoded. The threshold is compared against gray values, which range 0..255 before dithering.
     */
    public static MultiRowData bitmap2MultiRowImageData(Context context, MultiRowImage multiRowImage, int binaryThreshold, boolean clearBackground, boolean dithering, boolean compress, boolean getFromCache) {
        ArrayList<RowData> rowDataList = new ArrayList<>();
        ArrayList<RowImage> singleRowImages = multiRowImage.getSingleRowImages();
        for (int i = 0; i < singleRowImages.size(); i++) {
            Bitmap originBmp = StoreHelper.getImageFromPath(singleRowImages.get(i).getImagePath(), getFromCache);
            if(originBmp == null){
                // Stops at the first row whose bitmap cannot be loaded, so the result holds only
                // the rows before it.
                break;
            }
            // The packing step lays out 69 bytes per column, which is 69 * 8 = 552 bits, so every
            // row bitmap must be exactly 552 high.
            if (originBmp.getHeight() != 552) {
                originBmp = OpenCVUtils.resizeBitmapToHeight552(originBmp);
            }
            if (clearBackground) {
                originBmp = OpenCVUtils.lightClearBackground(originBmp);
            }
            int w = originBmp.getWidth();
            int h = originBmp.getHeight();
            int[] pix = new int[w * h];
            originBmp.getPixels(pix, 0, w, 0, 0, w, h);
            int[] mType = new int[w * h];
            bitmapToGray(pix, mType, w, h);
            // 是否抖动
            if (dithering) {
                formatGrayToDithering(mType, w, h);
            }
            // Overwrites pix, the original ARGB pixels, with opaque black or white;
            // formatBinary69ToData72 relies on that exact black value.
            grayToBinary(mType, pix, w, h, binaryThreshold);
            byte[] arrData = formatBinary69ToData72(pix, w, h);
            if (compress) {
                // The stored length is the compressed size and the flag is true, so the data must
                // be decompressed before it matches the 72-bytes-per-column layout.
                byte[] data = Compress.compressSingleRowImageData552(arrData);
                String path = StoreHelper.writeByteArrToCacheDataFile(context, data);
                rowDataList.add(new RowData(path, data.length, true));
            } else {
                String path = StoreHelper.writeByteArrToCacheDataFile(context, arrData);
                rowDataList.add(new RowData(path, arrData.length, false));
            }
        }

        Bitmap bm = StoreHelper.highThumbnailImageFromPath(multiRowImage.getPreviewImagePath());
        // Without a loadable preview, the original preview path is returned unprocessed.
        if(bm == null){
            return new MultiRowData(rowDataList, multiRowImage.getPreviewImagePath(), compress);
        }
        bm = clearBackground ? OpenCVUtils.lightClearBackground(bm) : bm;
        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] pix = new int[w * h];
        bm.getPixels(pix, 0, w, 0, 0, w, h);
        int[] mType = new int[w * h];
        bitmapToGray(pix, mType, w, h);
        if (dithering) {
            formatGrayToDithering(mType, w, h);
        }
        grayToBinary(mType, pix, w, h, binaryThreshold);
        String previewImagePath;
        // Compressing and uncompressing the thresholded pixels makes the preview show what
        // survives compression rather than the raw threshold result.
        if (compress) {
            int[] uncompress = new int[w * h];
            Compress.simulationCompressWithUncompress(pix, uncompress, w, h);
            Bitmap imgBmp = Bitmap.createBitmap(uncompress, w, h, Bitmap.Config.ARGB_8888);
            previewImagePath = StoreHelper.saveImageToCache(context, imgBmp);
        } else {
            Bitmap imgBmp = Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
            previewImagePath = StoreHelper.saveImageToCache(context, imgBmp);
        }
        return new MultiRowData(rowDataList, previewImagePath, compress);
    }

    /**
     * Returns the pixels row-major, as one ARGB int per pixel at index y * width + x.
     */
    public static int[] bitmap2Pixel(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pix = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        return pix;
    }

    /**
     * RGB_565 keeps no alpha, so any transparency in pix is lost.
     */
    public static Bitmap pixel2Bitmap(int[] pix, int srcWidth, int srcHeight) {
        Bitmap transferRez = Bitmap.createBitmap(pix, srcWidth, srcHeight, Bitmap.Config.RGB_565);
        return transferRez;
    }

    public static Bitmap bitmap2Gray(Bitmap src) {
        //得到图片的宽、高
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pix = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int category = i * w + j;
                int grey = pix[category];
                int redVal = (grey & 0xff0000) >> 16;
                int greenVal = (grey & 0xff00) >> 8;
                int blueVal = (grey & 0xff);

                // Weighted luminance with weights 0.3, 0.59 and 0.11; for example pure red
                // (255,0,0) gives 255 * 0.3 = 76.5, truncated to 76. Alpha is ignored.
                int avgVal = (int) ((float) redVal * 0.3 + (float) greenVal * 0.59 + (float) blueVal * 0.11);
                int newGrey = 0xff000000 | avgVal << 16 | avgVal << 8 | avgVal;

                pix[category] = newGrey;
            }
        }
        // Stored as RGB_565, so the gray is quantized to 5 or 6 bits per channel.
        Bitmap transferRez = Bitmap.createBitmap(pix, w, h, Bitmap.Config.RGB_565);
        return transferRez;
    }

    /**
     * Same luminance weights as bitmap2Gray, but the output is a plain 0..255 gray level per pixel
     * in mType, ready for dithering or thresholding.
     */
    public static void bitmapToGray(final int[] processMap, /*OUTPUT*/ int[] mType, final int srcWidth, final int srcHeight) {
        for (int i = 0; i < srcHeight; i++) {
            for (int j = 0; j < srcWidth; j++) {
                int category = i * srcWidth + j;
                int grey = processMap[category];
                int redVal = (grey & 0xff0000) >> 16;
                int greenVal = (grey & 0xff00) >> 8;
                int blueVal = (grey & 0xff);

                int avgVal = (int) ((float) redVal * 0.3 + (float) greenVal * 0.59 + (float) blueVal * 0.11);
                mType[category] = avgVal;
            }
        }
    }

    /**
     * 将灰度数据通过儿林的方式抖动成灰度数组
     */
    public static void formatGrayToDithering(int[] mType, final int srcWidth, final int srcHeight) {
        // Serpentine error diffusion: even rows run left to right, odd rows right to left. Each
        // pixel's error spreads 5/16 to the next pixel in the row and 5/16 and 3/16 to pixels in
        // the row below. Values are adjusted in place and left unquantized, so grayToBinary still
        // makes the final black or white choice.
        int i, j;
        int nDirection = 1;
        int ichExCell = 0;

        for (i = 0; i < srcHeight; i++) {
            for (j = 0; j < srcWidth; j++) {
                if (nDirection == 1) {
                    int index = j + i * srcWidth;
                    ichExCell = mType[index];
                    // The error is split at 127 regardless of the threshold later used. Gray 200
                    // gives an error of 200 - 255 = -55, so the next pixel gets -55 * 5 / 16 = -17
                    // (Java truncates toward zero); gray 100 keeps +100.
                    if (ichExCell > 127) {
                        ichExCell -= 255;
                    }
                    if (j + 1 < srcWidth) {
                        mType[index + 1] += ichExCell * 5 / 16;
                    }
                    if (j - 1 > 0 && i + 1 < srcHeight) {
                        mType[index - 1 + srcWidth] += ichExCell * 3 / 16;
                    }
                    if (i + 1 < srcHeight) {
                        mType[index + srcWidth] += ichExCell * 5 / 16;
                    }
                    if (j + 1 < srcWidth && i + 1 < srcHeight) {
                        mType[index + 1 + srcWidth] += ichExCell * 3 / 16;
                    }
                } else {
                    // On reverse rows j counts from the right edge, so index walks the row from
                    // its last pixel back to its first.
                    int index = srcWidth - 1 + i * srcWidth - j;
                    ichExCell = mType[index];
                    if (ichExCell > 127) {
                        ichExCell -= 255;
                    }
                    if (srcWidth - j > 2) {
                        mType[index - 1] += ichExCell * 5 / 16;
                    }
                    if (srcWidth - j > 2 && i + 1 < srcHeight) {
                        mType[index - 1 + srcWidth] += ichExCell * 3 / 16;
                    }
                    if (i + 1 < srcHeight) {
                        mType[index + srcWidth] += ichExCell * 5 / 16;
                    }
                    if (i + 1 < srcHeight && j > 0) {
                        mType[index + 1 + srcWidth] += ichExCell * 3 / 16;
                    }
                }
            }
            // Flips the scan direction for the next row.
            nDirection = -nDirection;
        }
    }

    /**
     * 根据阈值，将灰度数组生成灰度像素数组
     */
    public static void grayToBinary(int[] mType, /*OUTPUT*/int[] processMap, final int srcWidth, final int srcHeight, int threshold) {
        int i, j;

        for (i = 0; i < srcHeight; i++) {
            for (j = 0; j < srcWidth; j++) {
                // After dithering, gray values may fall outside 0..255; the comparison still
                // works, and a value equal to the threshold becomes white.
                if (mType[i * srcWidth + j] >= threshold) {
                    processMap[i * srcWidth + j] = 0xFFFFFFFF;
                } else {
                    processMap[i * srcWidth + j] = 0xFF000000;
                }
            }
        }
    }

    /**
     * 数据格式化 函数实现
     */
    public static byte[] formatBinary69ToData72(int[] mType, final int srcWidth, final int srcHeight) {
        // Expects pixels that are exactly opaque black or white and a height of at most 552, since
        // each column gets 69 bytes (552 bits).
        int rollItemByteWidth = 69;
        byte[] b1 = new byte[rollItemByteWidth * srcWidth];
        int i, j;
        for (i = 0; i < srcWidth; i++) {
            for (j = 0; j < srcHeight; j++) {
                // Bit j of a column goes to byte j / 8, highest bit first; pixel row 10 sets bit
                // 0x80 >> 2 = 0x20 of byte 1.
                if (mType[i + j * srcWidth] == (0xFF << 24)) {
                    b1[j / 8 + i * 69] |= (0x80 >> (j % 8));
                }
            }
        }
        // Each column's 72 bytes form six 12-byte groups, one per residue j % 6. Each group is
        // split into a 6-byte half for rows 0..275 and another for rows 276..551. Each half uses
        // 46 of its 48 bits, one per row with that residue.
        byte[] b2 = new byte[72 * srcWidth];
        for (i = 0; i < srcWidth; i++) {
            for (j = 0; j < srcHeight; j++) {
                int ch = b1[j / 8 + i * 69] & (0x80 >> (j % 8));
                // Since 276 is a multiple of 6, j % 276 has the same residue as j, so subtracting
                // k before dividing by 6 gives the same slot as (j % 276) / 6.
                switch (j % 6) {
                    case 0: {
                        // 调整原位置为插空区域
                        if (ch != 0) {
                            // Row 0 maps to byte 0, bit 0x80; row 48 maps to slot 8, giving byte 0
                            // + 8 / 8 = 1, bit 0x80 >> 0 = 0x80.
                            b2[j / 276 * 6 + i * 72 + ((j % 276) / 6) / 8] |= (0x80 >> ((j % 276) / 6) % 8);
                        }
                        break;
                    }
                    case 1: {
                        if (ch != 0) {
                            // Row 7 maps to slot (7 - 1) / 6 = 1, giving byte 48, bit 0x40; row
                            // 283 (283 % 276 = 7) lands 6 bytes later at byte 54, bit 0x40.
                            b2[48 + j / 276 * 6 + i * 72 + (((j % 276) - 1) / 6) / 8] |= (0x80 >> (((j % 276) / 6)) % 8);
                        }
                        break;
                    }
                    case 2: {
                        if (ch != 0) {
                            b2[24 + j / 276 * 6 + i * 72 + (((j % 276) - 2) / 6) / 8] |= (0x80 >> (((j % 276) / 6)) % 8);
                        }
                        break;
                    }
                    case 3: {
                        if (ch != 0) {
                            b2[60 + j / 276 * 6 + i * 72 + (((j % 276) - 3) / 6) / 8] |= (0x80 >> (((j % 276) / 6)) % 8);
                        }
                        break;
                    }
                    case 4: {
                        if (ch != 0) {
                            // Row 280 (280 % 6 = 4) maps to slot (4 - 4) / 6 = 0 of the second
                            // half, giving byte 12 + 6 = 18, bit 0x80.
                            b2[12 + j / 276 * 6 + i * 72 + (((j % 276) - 4) / 6) / 8] |= (0x80 >> (((j % 276) / 6)) % 8);
                        }
                        break;
                    }
                    case 5: {
                        if (ch != 0) {
                            b2[36 + j / 276 * 6 + i * 72 + (((j % 276) - 5) / 6) / 8] |= (0x80 >> (((j % 276) / 6)) % 8);
                        }
                        break;
                    }
                }
            }
        }
        return b2;
    }
}
