package com.evtebex.printer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Waiting in tests for work that other threads (the printer link, the stand-ins' answers, pictures being made)
 * hand to the main thread: the main looper runs while the condition is checked again.
 */
public final class Waiting {

    private Waiting() {
    }

    /** Fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        await(condition, 10_000);
    }

    public static void await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * What the app's HTTP callbacks (OkHttp's threads) threw, uncaught, while the action ran and for half a second
     * after it.
     */
    public static List<Throwable> uncaughtInHttpCallbacks(Runnable action) {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (thread.getName().startsWith("OkHttp")) thrown.add(e);
        });
        try {
            action.run();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        return thrown;
    }
}
