/*
 * Marks an entry for light background removal by fixing its type to lightClearBackground.
 */
package com.evtebex.printer.ui.picture;

import android.content.Context;

public class LightClearBgOperation extends ImageBaseOperation {



    public LightClearBgOperation(Context context, String key, String title) {
        super(context,lightClearBackground,key,title);
    }

}
