/*
 * Process-wide broadcaster of image operation progress: callers register listeners on a lazily
 * created singleton, and each start, succeed or error call delivers the matching callback to every
 * registered listener on the main thread. Callbacks run inline when the caller is already on the
 * main looper and are posted otherwise, so whether they finish before the call returns depends on
 * the calling thread. The copy-on-write list lets listeners register or unregister during a
 * dispatch without breaking the loop.
 */
package com.evtebex.printer.widget.StickerView;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageOperationHelper {


    private static ImageOperationHelper instance;

    private final List<OnImageOperationListener> onImageOperationListeners = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private void runOnUiThread(Runnable runnable) {
        if (isAndroidMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    private ImageOperationHelper() {

    }

    /**
     * Synchronized so two threads calling share at once cannot create two instances.
     */
    public synchronized static ImageOperationHelper share() {
        if (instance == null) {
            instance = new ImageOperationHelper();
        }

        return instance;
    }

    public void registerImageOperationListener(OnImageOperationListener onImageOperationListener) {
        // A repeat registration is ignored, so each listener gets each event once.
        if (!onImageOperationListeners.contains(onImageOperationListener)) {
            onImageOperationListeners.add(onImageOperationListener);
        }
    }

    public void unregisterImageOperationListener(OnImageOperationListener onImageOperationListener) {
        onImageOperationListeners.remove(onImageOperationListener);
    }

    public void imageOperationStart() {
        // The loop walks a snapshot of the list; a listener added during this dispatch is not
        // notified of this event, while one removed after the snapshot may still be called.
        for (OnImageOperationListener onImageOperationListener : onImageOperationListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onImageOperationListener.onImageOperationStart();
                }
            });

        }
    }

    public void imageOperationSucceed() {
        for (OnImageOperationListener onImageOperationListener : onImageOperationListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onImageOperationListener.onImageOperationSucceed();
                }
            });
        }
    }

    public void imageOperationError() {
        for (OnImageOperationListener onImageOperationListener : onImageOperationListeners) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onImageOperationListener.onImageOperationError();
                }
            });
        }
    }
    public interface OnImageOperationListener {
        void onImageOperationStart();
        void onImageOperationSucceed();
        void onImageOperationError();
    }
}
