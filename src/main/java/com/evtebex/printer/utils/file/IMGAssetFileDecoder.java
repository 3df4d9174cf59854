/*
 * Turns the Uri path into an asset name and decodes it with BitmapFactory. The options are passed
 * through, so a bounds-only pass and a full decode share this code.
 */
package com.evtebex.printer.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset:///path Uri from the app's assets; null when the asset cannot be read.
 */
public class IMGAssetFileDecoder extends IMGDecoder {

    private final Context context;

    public IMGAssetFileDecoder(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = getUri().getPath();
        if (path == null) {
            return null;
        }
        // Asset names are relative, so the leading slash of "/img/a.png" is dropped to give
        // "img/a.png".
        path = path.startsWith("/") ? path.substring(1) : path;
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing asset throws IOException, which becomes null here.
            return null;
        }
    }
}
