/*
 * Marks a thumbnail entry as deep background removal by fixing its type to deepClearBackground.
 */
package com.evtebex.printer.ui.picture;

import android.content.Context;

public class DeepClearBgOperation extends ImageBaseOperation {


    public DeepClearBgOperation(Context context, String key, String title) {
        super(context,deepClearBackground,key,title);
    }

}
