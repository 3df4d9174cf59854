/*
 * Sends messages to android.util.Log under the tag RBQ, or under a given tag for i. When the Log
 * call throws, as it does without an Android runtime, the message goes to standard output instead,
 * or to standard error for e.
 */
package com.mx.norvaNo.Utils;

import android.util.Log;

/**
 * The app's log: android.util.Log under one tag, or standard output where no Android runtime is there.
 */
public class RBQLog {
    private static final String TAG = "RBQ";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        try {
            // String.valueOf passes a null message on as the text null rather than as a null
            // reference.
            Log.i(tag, String.valueOf(msg));
        } catch (RuntimeException | LinkageError e) {
            System.out.println(tag + ": " + msg);
        }
    }

    public static void d(String msg) {
        try {
            Log.d(TAG, String.valueOf(msg));
        } catch (RuntimeException | LinkageError e) {
            System.out.println(TAG + ": " + msg);
        }
    }

    public static void e(String msg) {
        try {
            Log.e(TAG, String.valueOf(msg));
        } catch (RuntimeException | LinkageError e) {
            System.err.println(TAG + ": " + msg);
        }
    }
}
