/*
 * Picks a name first from the provider's DISPLAY_NAME column and falls back to the Uri's last path
 * segment. It then streams the content into a file of that name under the cache directory. A file
 * already there with the same name is overwritten.
 */
package com.evtebex.printer.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * For a content Uri that has no path: copies its content into the app's cache folder dirName,
 * under the name the provider gives it, and returns the copy's path (null when it can't be read).
 */
public class GetRealPath {

    public static String getFilePathFromContentUri(Context context, Uri uri, String dirName) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            // A failed query is only logged; the fallback name below is then used.
            e.printStackTrace();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (name == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), dirName);
        // The result of mkdirs is ignored, because a folder that already exists is fine.
        dir.mkdirs();
        // getName keeps only the text after the last slash, so a display name such as "a/b.jpg"
        // becomes "b.jpg" directly inside dirName.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, which is treated the same as unreadable content.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
