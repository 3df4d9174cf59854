/*
 * Marks an entry for deep red-and-background removal, fixing its type to deepClearRedBackground.
 */
package com.evtebex.printer.ui.picture;

import android.content.Context;

public class DeepClearRedAndBgOperation extends ImageBaseOperation {

    public DeepClearRedAndBgOperation(Context context, String key, String title) {
        super(context, deepClearRedBackground, key, title);
    }


}
