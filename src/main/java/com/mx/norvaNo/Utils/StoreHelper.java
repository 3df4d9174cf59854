/*
 * Keeps the pipeline's files under the app cache folder, in the subfolders images and printData,
 * each under a random UUID name, and decodes images back from there. One shared LruCache holds
 * bitmaps keyed by absolute path. It is sized to an eighth of the heap limit and charged by each
 * bitmap's byte count. getImageFromPath reads the cache, and both getImageFromPath and
 * saveImageToCache fill it.
 */
package com.mx.norvaNo.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Files of the print pipeline in the app's cache folder: row images, the print data of each row, preview images.
 * Decoded images can be kept in memory, keyed by path, for pages printed again.
 */
public class StoreHelper {
    private static final int THUMBNAIL_MAX_SIDE = 2048;
    private static final LruCache<String, Bitmap> images = new LruCache<String, Bitmap>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Weighs entries by bytes, so the limit is a byte budget, not an entry count.
            return value.getByteCount();
        }
    };

    /**
     * The image at path, or null when it can't be read; with getFromCache an image decoded before is reused.
     */
    public static Bitmap getImageFromPath(String path, boolean getFromCache) {
        if (path == null) return null;
        if (getFromCache) {
            Bitmap cached = images.get(path);
            // A cached bitmap is the same object that earlier callers received.
            if (cached != null) return cached;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Even when getFromCache is false, the decoded image is stored, replacing any older entry
        // for that path.
        if (bitmap != null) images.put(path, bitmap);
        return bitmap;
    }

    /**
     * The image at path scaled down (by a power of two) until no side is over 2048 pixels; null when unreadable.
     */
    public static Bitmap highThumbnailImageFromPath(String path) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only decode fills outWidth and outHeight without allocating pixels. An
        // unreadable file leaves them non-positive, which the next line catches.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        // For example, a 5000x3000 image gives 5000/2 = 2500, still over 2048, then 5000/4 = 1250,
        // so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > THUMBNAIL_MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off, so this decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as PNG into the cache folder and returns its path (null when it can't be written).
     */
    public static String saveImageToCache(Context context, Bitmap bitmap) {
        File file = newFile(context, "images", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            RBQLog.e("saveImageToCache: " + e);
            return null;
        }
        // The bitmap is cached only after a successful write. A later getImageFromPath with the
        // cache on then returns it without decoding.
        images.put(file.getAbsolutePath(), bitmap);
        return file.getAbsolutePath();
    }

    /**
     * Writes print data into the cache folder and returns its path (null when it can't be written).
     */
    public static String writeByteArrToCacheDataFile(Context context, byte[] data) {
        File file = newFile(context, "printData", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            RBQLog.e("writeByteArrToCacheDataFile: " + e);
            return null;
        }
        return file.getAbsolutePath();
    }

    private static File newFile(Context context, String folder, String suffix) {
        File dir = new File(context.getCacheDir(), folder);
        // The result of mkdirs is ignored. If the folder can't be made, opening the stream throws
        // FileNotFoundException, an IOException, and the caller gets null.
        dir.mkdirs();
        return new File(dir, UUID.randomUUID() + suffix);
    }
}
