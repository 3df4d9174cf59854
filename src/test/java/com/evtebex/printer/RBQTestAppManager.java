package com.evtebex.printer;

import com.evtebex.printer.manager.RBQAppManager;

/**
 * The app's Application as it starts under Robolectric (robolectric.properties names it for every test and the
 * start example). It starts the app as RBQAppManager does, then takes back the crash screen's handler of uncaught
 * exceptions: that handler ends the process (System.exit), which would end the whole test run at the first
 * exception on a worker thread, e.g. GPUImage's "OpenGL ES 2.0 is not supported" in the image thumbnails that
 * RBQAppManager renders at start (Robolectric has no OpenGL). Such exceptions are printed instead.
 */
public class RBQTestAppManager extends RBQAppManager {

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
