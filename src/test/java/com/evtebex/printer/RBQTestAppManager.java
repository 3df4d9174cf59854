/*
 * Clears static state left by the previous test, starts the app with the crash screen off, and
 * then clears the default uncaught-exception handler.
 */
package com.evtebex.printer;

import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.utils.PreferencesUtils;

import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * The app's Application as it starts under Robolectric (robolectric.properties names it for every test and the
 * start example). It starts the app as RBQAppManager does, then takes back the crash screen's handler of uncaught
 * exceptions: that handler ends the process (System.exit), which would end the whole test run at the first
 * exception on a worker thread, e.g. GPUImage's "OpenGL ES 2.0 is not supported" in the image thumbnails that
 * RBQAppManager renders at start (Robolectric has no OpenGL). Such exceptions are printed instead. The handler is
 * turned off before the start as well: a worker thread left by an earlier test may throw while this start runs.
 * What the app keeps in static fields from the test before (the cached preferences of that test's application,
 * its activity stack) is dropped first, as a new process would start without it.
 */
public class RBQTestAppManager extends RBQAppManager {

    @Override
    public void onCreate() {
        // Nulling both fields makes PreferencesUtils load this application's preferences again
        // instead of reusing the previous test's.
        PreferencesUtils.sharedPreferences = null;
        PreferencesUtils.editor = null;
        RBQAppManager.mActivityStack.clear();
        CaocConfig.Builder.create().enabled(false).apply();
        // The crash screen was disabled just before this call, so a stray exception during the
        // start meets no exiting handler.
        super.onCreate();
        // This runs after super.onCreate, so any handler installed during the start is dropped.
        // With none set, an uncaught exception only ends its thread and its stack trace is
        // printed.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
