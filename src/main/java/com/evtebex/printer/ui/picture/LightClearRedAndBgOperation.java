/*
 * Marks an entry for light red-and-background removal, fixing its type to lightClearRedBackground.
 */
package com.evtebex.printer.ui.picture;

import android.content.Context;

public class LightClearRedAndBgOperation extends ImageBaseOperation {

    public LightClearRedAndBgOperation(Context context, String key, String title) {
        super(context, lightClearRedBackground, key, title);
    }


}
