// Stand-in for uCrop (com.yalantis.ucrop), which the Maven registry does not serve: only the member the app reads.
// The app crops in its own EditPictureActivity; it takes the default output format from here.
package com.yalantis.ucrop;

import android.graphics.Bitmap;

/**
 * A plain class with one constant, unlike uCrop's activity.
 */
public class UCropActivity {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
}
