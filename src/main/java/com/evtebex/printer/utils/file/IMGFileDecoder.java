/*
 * Decodes straight from the Uri's file path, checking first that the file exists, so a missing
 * file returns null.
 */
package com.evtebex.printer.utils.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/**
 * Decodes a file:// Uri; null when the file does not exist.
 */
public class IMGFileDecoder extends IMGDecoder {

    public IMGFileDecoder(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = getUri().getPath();
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // With inJustDecodeBounds set this also returns null, after filling outWidth and outHeight
        // in options.
        return BitmapFactory.decodeFile(path, options);
    }
}
