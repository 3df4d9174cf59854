// Stand-in for the Curtain guide library (com.qw.curtain.lib), which no Maven registry serves:
// only what the app calls.
package com.qw.curtain.lib;

import android.view.View;
import android.widget.AdapterView;

public class ViewGetter {

    /** The item view shown at an adapter position, or null while that item is not on screen. */
    public static View getFromAdapterView(AdapterView<?> adapterView, int position) {
        return adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
    }
}
