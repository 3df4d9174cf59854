/*
 * Simulates and performs a lossy halving of monochrome print data, where two neighbouring lines
 * are merged so that a dot set in either one survives. The byte methods work on packed 552-dot
 * rows and OR each pair of rows into one, which halves the row count; an odd last row is copied
 * alone. The pixel methods merge pairs of columns instead, treating only opaque black as ink. They
 * then duplicate each merged column back to the original width, so the result shows how the image
 * would look after one such merge. All methods are static and share no state.
 */
package com.mx.norvaNo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Compress {
    /** 每行 552 点（72 字节），相邻两行按位或合并为一行，行数减半
     *  压缩的数据格式为 specData
     * */
    public static List<byte[]> compressImageData552(List<byte[]> specData) {
        // Holds one compressed chunk per input chunk, in the same order; each chunk is compressed
        // on its own, so rows never pair across chunk boundaries.
        List<byte[]> result = new ArrayList<>();
        for (int i = 0; i < specData.size(); i++) {
            byte[] chunkData = specData.get(i);
            byte[] compressChunkData;
            // 552 / 8 is 69 bytes per row; integer division drops any bytes past the last whole
            // row, so they never reach the output.
            int oldRowCount = chunkData.length / (552 /8);
            if (oldRowCount % 2 == 0) {
                compressChunkData = new byte[(oldRowCount / 2) * (552 / 8)];
                for (int j = 0; j < compressChunkData.length / (552 / 8); j++) {
                    for (int k = 0; k < 552 / 8; k++) {
                        // Output row j is source rows 2j and 2j+1 ORed byte by byte, so a dot set
                        // in either row stays set.
                        compressChunkData[j * (552 / 8) + k] =
                                (byte)(chunkData[ 2 * j * (552 / 8) + k] | chunkData[ (2 * j + 1) * (552 / 8) + k]);
                    }
                }
                result.add(compressChunkData);
            } else {
                // Odd row count, e.g. 5 rows (345 bytes): the output has 3 rows, built from rows
                // 0|1, 2|3 and row 4 alone.
                compressChunkData = new byte[((oldRowCount / 2)+1) * (552 / 8)];
                for (int j = 0; j < compressChunkData.length / (552 / 8); j++) {
                    for (int k = 0; k < 552 / 8; k++) {
                        // Only the last output row has no partner; its source index 2j is the
                        // final source row, so reading 2j+1 there would overrun the chunk.
                        if (j < compressChunkData.length / (552 / 8) - 1) {
                            compressChunkData[j * (552 / 8) + k] =
                                    (byte)(chunkData[ 2 * j * (552 / 8) + k] | chunkData[ (2 * j + 1) * (552 / 8) + k]);
                        } else {
                            // 最后一行，多出来的不管
                            compressChunkData[j * (552 / 8) + k] = chunkData[ (2 * j) * (552 / 8) + k];
                        }
                    }
                }
                result.add(compressChunkData);
            }
        }
        return result;
    }

    /** 对单块数据做同样的两行合并压缩 */
    public static  byte[]  compressSingleRowImageData552(byte[] chunkData) {
        byte[] compressChunkData;
        // Same rules as the list version, for one chunk: an empty array gives an empty result, and
        // an odd row count keeps the last row unmerged.
        int oldRowCount = chunkData.length / (552 /8);
        if (oldRowCount % 2 == 0) {
            compressChunkData = new byte[(oldRowCount / 2) * (552 / 8)];
            for (int j = 0; j < compressChunkData.length / (552 / 8); j++) {
                for (int k = 0; k < 552 / 8; k++) {
                    compressChunkData[j * (552 / 8) + k] = (byte)(chunkData[ 2 * j * (552 / 8) + k] | chunkData[ (2 * j + 1) * (552 / 8) + k]);
                }
            }
        } else {
            compressChunkData = new byte[((oldRowCount / 2)+1) * (552 / 8)];
            for (int j = 0; j < compressChunkData.length / (552 / 8); j++) {
                for (int k = 0; k < 552 / 8; k++) {
                    if (j < compressChunkData.length / (552 / 8) - 1) {
                        compressChunkData[j * (552 / 8) + k] =
                                (byte)(chunkData[ 2 * j * (552 / 8) + k] | chunkData[ (2 * j + 1) * (552 / 8) + k]);
                    } else {
                        // 最后一行，多出来的不管
                        compressChunkData[j * (552 / 8) + k] = chunkData[ (2 * j) * (552 / 8) + k];
                    }
                }
            }
        }
        return compressChunkData;
    }

    /*模拟压缩一次再展开*/
    public static void simulationCompressWithUncompress(int[] pixels, int[] targetPixels, int bitmapWidth, int bitmapHeight) {
        // 模拟压缩一次
        if (bitmapWidth % 2 == 0) {
            // The compressed image is half as wide and stored row-major with stride bitmapWidth /
            // 2; pixel (row i, pair j) merges source columns 2j and 2j+1.
            int[] compressOnceBitmap = new int[(bitmapWidth / 2) * bitmapHeight];
            for (int j = 0; j < bitmapWidth / 2; j++) {
                for (int i = 0; i < bitmapHeight; i++){
                    // Only exact opaque black 0xFF000000 counts as ink; any other colour,
                    // including grey or transparent black, becomes opaque white.
                    if (pixels[i * bitmapWidth + 2 * j] == 0xFF000000
                            || pixels[i * bitmapWidth + (2 * j + 1)] == 0xFF000000) {
                        compressOnceBitmap[i * (bitmapWidth / 2) + j] = 0xFF000000;
                    } else {
                        compressOnceBitmap[i * (bitmapWidth / 2) + j] = 0xFFFFFFFF;
                    }
                }
            }

            //展开回原宽度
            for (int i = 0; i < bitmapWidth / 2; i++){
                for (int j = 0; j < bitmapHeight; j++) {
                    // 重复像素
                    int pixel = compressOnceBitmap[j * (bitmapWidth / 2) + i];
                    // Each compressed pixel is written to both columns of its pair, so
                    // targetPixels, owned by the caller, must hold at least bitmapWidth *
                    // bitmapHeight entries.
                    targetPixels[j * bitmapWidth + (i * 2)] = pixel;
                    targetPixels[j * bitmapWidth + (i * 2 + 1)] = pixel;
                }
            }
        } else {
            // Odd width, e.g. 5: three compressed columns are built from source pairs (0,1), (2,3)
            // and column 4 alone, so the row stride here is bitmapWidth / 2 + 1.
            int[] compressOnceBitmap = new int[(bitmapWidth / 2 + 1) * bitmapHeight];
            for (int j = 0; j < bitmapWidth / 2 + 1; j++) {
                for (int i = 0; i < bitmapHeight; i++){
                    // Columns below bitmapWidth / 2 have a full pair; the remaining one skips the
                    // black test, so its source colour passes through unchanged rather than being
                    // forced to black or white.
                    if (j < bitmapWidth / 2) {
                        if (pixels[i * bitmapWidth + 2 * j] == 0xFF000000
                                || pixels[i * bitmapWidth + (2 * j + 1)] == 0xFF000000) {
                            compressOnceBitmap[i * (bitmapWidth / 2 + 1) + j] = 0xFF000000;
                        } else {
                            compressOnceBitmap[i * (bitmapWidth / 2 + 1) + j] = 0xFFFFFFFF;
                        }
                    } else {
                        // The extra column is not ORed. It copies column 2j of the source, which
                        // is bitmapWidth-1.
                        compressOnceBitmap[i * (bitmapWidth / 2 + 1) + j] = pixels[i * bitmapWidth + (2 * j)];//最后一列
                    }
                }
            }

            //展开回原宽度
            for (int i = 0; i < bitmapWidth / 2 + 1; i++){
                for (int j = 0; j < bitmapHeight; j++) {
                    // 重复像素
                    int pixel = compressOnceBitmap[j * (bitmapWidth / 2 + 1) + i];
                    targetPixels[j * bitmapWidth + (i * 2)] = pixel;
                    // For the extra column, i * 2 is bitmapWidth - 1, so i * 2 + 1 would land on
                    // the first pixel of the next row or past the array; only one copy is written.
                    if (!(i < bitmapWidth / 2 )) {
                        continue;
                    }
                    targetPixels[j * bitmapWidth + (i * 2 + 1)] = pixel;
                }
            }
        }
    }


/**模拟压缩一次再展开，返回新的位图 */
public static Bitmap simulationCompressWithUncompressBitmap(Bitmap code) {
    int bitmapWidth = code.getWidth();
    int bitmapHeight = code.getHeight();
    // getPixels fills pixels row-major with stride bitmapWidth, giving the same layout the int[]
    // method expects; the steps below repeat that method with a freshly allocated target.
    int[] pixels = new int[bitmapWidth * bitmapHeight];
    //将bitmap映射到pixels数组中
    code.getPixels(pixels, 0, bitmapWidth, 0, 0,
            bitmapWidth, bitmapHeight);
    // 模拟压缩一次
    if (bitmapWidth % 2 == 0) {
        int[] compressOnceBitmap = new int[(bitmapWidth / 2) * bitmapHeight];
        for (int j = 0; j < bitmapWidth / 2; j++) {
            for (int i = 0; i < bitmapHeight; i++) {
                if (pixels[i * bitmapWidth + 2 * j] == 0xFF000000
                        || pixels[i * bitmapWidth + (2 * j + 1)] == 0xFF000000) {
                    compressOnceBitmap[i * (bitmapWidth / 2) + j] = 0xFF000000;
                } else {
                    compressOnceBitmap[i * (bitmapWidth / 2) + j] = 0xFFFFFFFF;
                }
            }
        }

        //展开回原宽度
        int[] targetPixels = new int[bitmapWidth * bitmapHeight];
        for (int i = 0; i < bitmapWidth / 2; i++) {
            for (int j = 0; j < bitmapHeight; j++) {
                // 重复像素
                int pixel = compressOnceBitmap[j * (bitmapWidth / 2) + i];
                targetPixels[j * bitmapWidth + (i * 2)] = pixel;
                targetPixels[j * bitmapWidth + (i * 2 + 1)] = pixel;
            }
        }

        // RGB_565 stores no alpha, so the returned bitmap is opaque and has the same size as the
        // input; the input bitmap is only read.
        Bitmap uncompressBitmap = Bitmap.createBitmap(
                targetPixels, bitmapWidth, bitmapHeight,
                Bitmap.Config.RGB_565);
        return uncompressBitmap;
    } else {

        int[] compressOnceBitmap = new int[(bitmapWidth / 2 + 1) * bitmapHeight];
        for (int j = 0; j < bitmapWidth / 2 + 1; j++) {
            for (int i = 0; i < bitmapHeight; i++){
                if (j < bitmapWidth / 2) {
                    if (pixels[i * bitmapWidth + 2 * j] == 0xFF000000
                            || pixels[i * bitmapWidth + (2 * j + 1)] == 0xFF000000) {
                        compressOnceBitmap[i * (bitmapWidth / 2 + 1) + j] = 0xFF000000;
                    } else {
                        compressOnceBitmap[i * (bitmapWidth / 2 + 1) + j] = 0xFFFFFFFF;
                    }
                } else {
                    compressOnceBitmap[i * (bitmapWidth / 2 + 1) + j] = pixels[i * bitmapWidth + (2 * j)];//最后一列
                }
            }
        }

        //展开回原宽度
        int[] targetPixels = new int[bitmapWidth * bitmapHeight];
        for (int i = 0; i < bitmapWidth / 2 + 1; i++){
            for (int j = 0; j < bitmapHeight; j++) {
                // 重复像素
                int pixel = compressOnceBitmap[j * (bitmapWidth / 2 + 1) + i];
                targetPixels[j * bitmapWidth + (i * 2)] = pixel;
                // Stops the second copy for the extra column, whose i * 2 + 1 equals bitmapWidth
                // and would fall outside the row.
                if (!(i < bitmapWidth / 2 )) {
                    continue;
                }
                targetPixels[j * bitmapWidth + (i * 2 + 1)] = pixel;
            }
        }

        Bitmap uncompressBitmap = Bitmap.createBitmap(
                targetPixels, bitmapWidth, bitmapHeight,
                Bitmap.Config.RGB_565);
        return uncompressBitmap;
    }
}


}
