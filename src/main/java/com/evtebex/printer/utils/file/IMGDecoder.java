/*
 * Subclasses share the Uri stored once at construction, and each implements decode for one kind of
 * source, passing the options on to BitmapFactory.
 */
package com.evtebex.printer.utils.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Decodes the picture a Uri names; with options.inJustDecodeBounds only its size is read.
 */
public abstract class IMGDecoder {

    private final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public abstract Bitmap decode(BitmapFactory.Options options);
}
