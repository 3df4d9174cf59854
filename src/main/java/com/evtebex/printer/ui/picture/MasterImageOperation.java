/*
 * Entry for the unprocessed original image; its type is typeMaster and thumbnail processing leaves
 * it as decoded.
 */
package com.evtebex.printer.ui.picture;

import android.content.Context;

public class MasterImageOperation extends ImageBaseOperation {

    public MasterImageOperation(Context context,String key,String title) {
        super(context,typeMaster,key,title);

    }


}
