/*
 * Collects the editor's launch options in one Bundle. of stores the source and destination Uris,
 * the with methods add the name, the path and an Options bundle, and start copies everything into
 * an explicit Intent for EditPictureActivity. Each with method returns the same builder, so the
 * calls chain. Options keeps its own Bundle, and its entries are merged in only when withOptions
 * runs.
 */
package com.evtebex.printer.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.evtebex.printer.ui.activity.EditPictureActivity;

/**
 * Starts the picture editor (EditPictureActivity) for one image and the options it reads. The
 * editor answers with RESULT_OK and the edited file in "com.luck.pictureselector.ImagePath", to
 * the activity's onActivityResult with request code 69.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;

    /**
     * Every key shares this prefix, so the editor reads them under the same names.
     */
    private static final String EXTRA_PREFIX = "com.luck.pictureselector";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_IMAGE_NAME = EXTRA_PREFIX + ".ImageName";
    public static final String EXTRA_IMAGE_PATH = EXTRA_PREFIX + ".ImagePath";

    /**
     * Calling a with method twice replaces the earlier value for that key.
     */
    private final Bundle cropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /** source: the picture to edit; destination: where the editor writes its result. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withImageName(String imageName) {
        cropOptionsBundle.putString(EXTRA_IMAGE_NAME, imageName);
        return this;
    }

    public UCrop withImagePath(String imagePath) {
        cropOptionsBundle.putString(EXTRA_IMAGE_PATH, imagePath);
        return this;
    }

    public UCrop withOptions(Options options) {
        // putAll copies only the entries present now, so options set after this call are lost
        // unless withOptions is called again; a key set earlier here takes the options' value.
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, EditPictureActivity.class);
        intent.putExtras(cropOptionsBundle);
        // Request code 69 lets onActivityResult tell this result apart from others the activity
        // starts.
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static class Options {
        public static final String EXTRA_COMPRESSION_FORMAT_NAME = EXTRA_PREFIX + ".CompressionFormatName";
        public static final String EXTRA_COMPRESSION_QUALITY = EXTRA_PREFIX + ".CompressionQuality";
        public static final String EXTRA_FREE_STYLE_CROP = EXTRA_PREFIX + ".FreeStyleCrop";

        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            // Stored as the enum constant's name, e.g. "JPEG", because a Bundle string carries it.
            optionBundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name());
        }

        public void setCompressionQuality(int compressQuality) {
            optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, compressQuality);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }
    }
}
