// Stand-in for the Curtain guide library (com.qw.curtain.lib), which no Maven registry serves:
// only what the app calls. The step sequence a guide flow offers to its callback.
package com.qw.curtain.lib.flow;

import android.view.View;

/**
 * Only push and the view lookup are here; the library's flow also offers stepping back, jumping to
 * a step by id and finishing early.
 */
public interface CurtainFlowInterface {

    /** Goes on to the next step; after the last one the flow finishes. */
    void push();

    /** A view of the step now shown, looked up in its top view. */
    <T extends View> T findViewInCurrentCurtain(int id);
}
