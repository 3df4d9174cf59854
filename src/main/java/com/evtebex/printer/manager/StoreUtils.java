/*
 * Static helpers over the app cache folder. Images go under its image subfolder with random names,
 * and the design text is stored as stickerGroup.mx in that same subfolder. Every path is rebuilt
 * through cacheImageFile, which recreates the folder, so callers need no setup. I/O failures are
 * logged through RBQLog, not thrown.
 */
package com.evtebex.printer.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;

import com.evtebex.printer.utils.RandomStringUtils;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files the app keeps in its cache: images of stickers and rows, and the design file
 * stickerGroup.mx that is uploaded and downloaded.
 */
public class StoreUtils {

    private static final String WORKTABLE_FILE = "stickerGroup.mx";

    private StoreUtils() {
    }

    /** The app's cache folder. */
    public static String getBasePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** The image cache folder, made if missing; the path ends with a separator. */
    public static String cacheImageFile(Context context) {
        File dir = new File(getBasePath(context), "image");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** A random name of 16 letters and digits. */
    public static String return26LetterAndNumber() {
        return RandomStringUtils.getRandomString(16);
    }

    /** Saves the bitmap as a PNG under a new name in the image cache and returns its path. */
    public static String saveImageToCache(Context context, Bitmap bitmap) {
        File file = new File(cacheImageFile(context), return26LetterAndNumber() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            RBQLog.e("saveImageToCache: " + e);
        }
        // The path is returned even after an IOException, so the file may then be missing or
        // incomplete.
        return file.getAbsolutePath();
    }

    public static String saveDrawableToCache(Context context, Drawable drawable) {
        // A BitmapDrawable's own bitmap is saved directly; other drawables are first drawn into a
        // new bitmap by toBitmap.
        return saveImageToCache(context, toBitmap(drawable));
    }

    public static Bitmap getImageFromPath(String path) {
        // decodeFile returns null for a missing or undecodable file, and getDrawableFromPath
        // passes that null on.
        return BitmapFactory.decodeFile(path);
    }

    public static Drawable getDrawableFromPath(Context context, String path) {
        return new BitmapDrawable(context.getResources(), getImageFromPath(path));
    }

    public static void writeWorktableBeanToCache(Context context, String json) {
        try {
            // Files.write creates or truncates stickerGroup.mx, so each call replaces the previous
            // design text.
            Files.write(new File(cacheImageFile(context), WORKTABLE_FILE).toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            RBQLog.e("writeWorktableBeanToCache: " + e);
        }
    }

    /** The design file's text, or null when there is none. */
    public static String getWorktableBeanFromCache(Context context) {
        try {
            // A missing file throws NoSuchFileException, an IOException, which is how the null
            // result arises.
            return new String(Files.readAllBytes(new File(cacheImageFile(context), WORKTABLE_FILE).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            RBQLog.e("getWorktableBeanFromCache: " + e);
            return null;
        }
    }

    /** Deletes the design file. */
    public static void clearDataToCache(Context context) {
        new File(cacheImageFile(context), WORKTABLE_FILE).delete();
    }

    /** Deletes everything in the image cache. */
    public static void clearImageToCache(Context context) {
        // The design file lives in this folder too, so this deletes it as well, not just images;
        // the folder itself stays.
        deleteContents(new File(cacheImageFile(context)));
    }

    /**
     * Writes the bitmap as a PNG to file and has the media scanner add it to the gallery.
     */
    public static boolean savePhotoAlbum(Bitmap bitmap, File file, Context context) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            RBQLog.e("savePhotoAlbum: " + e);
            return false;
        }
        // The scan runs asynchronously with no callback, so true means the file was written, not
        // that the gallery has it yet.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        return true;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable with a bitmap is returned as is, not copied, so the caller shares its
        // bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; Math.max turns such a drawable, e.g. a
        // ColorDrawable, into a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a folder or cannot be listed.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete fails on a non-empty folder.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
