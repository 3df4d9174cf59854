/*
 * Holds one selectable image effect: an integer type code, a lookup key, a display title and a
 * preview thumbnail. Subclasses only choose the type code, and ImageOperations keeps instances in
 * its list and later replaces each thumbnail with a processed one.
 */
package com.evtebex.printer.ui.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtebex.printer.R;

public class ImageBaseOperation {
    /**
     * Type codes chosen by the subclasses: 0 original, 1 GPU filter, 2 to 5 the light and deep
     * background and red-and-background removals.
     */
    public static final int typeMaster = 0;
    public static final int typeFilter = 1;
    public static final int lightClearBackground = 2;
    public static final int deepClearBackground = 3;
    public static final int lightClearRedBackground = 4;
    public static final int deepClearRedBackground = 5;

    private final int type;

    private final String key;
    private String title;

    private Bitmap imageEffectThumbnail;

    public ImageBaseOperation(Context context, int type, String key, String title) {
        this.type = type;
        this.key = key;
        this.title = title;
        // Each instance decodes its own copy of R.drawable.flower, so replacing one entry's
        // thumbnail leaves the others untouched.
        this.imageEffectThumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower);
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImageEffectThumbnail() {
        return imageEffectThumbnail;
    }

    public void setImageEffectThumbnail(Bitmap imageEffectThumbnail) {
        this.imageEffectThumbnail = imageEffectThumbnail;
    }

}
