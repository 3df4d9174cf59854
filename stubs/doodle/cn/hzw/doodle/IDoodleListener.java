// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {

    /**
     * bitmap is the picture with its marks; callback is run once the listener is done with it.
     */
    void onSaved(IDoodle doodle, Bitmap bitmap, boolean replaceOriginal, Runnable callback);

    /**
     * The board has its size: getUnitSize is known from now on.
     */
    void onReady(IDoodle doodle);
}
