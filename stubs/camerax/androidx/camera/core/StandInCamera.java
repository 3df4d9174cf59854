// Stand-in for CameraX (androidx.camera, which zxing-lite scans with; not served in a version that
// fits the build): only what zxing-lite calls. The "camera" has no sensor; what it sees is the picture
// file named by the system property standin.camera.picture (none: it sees nothing).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in camera: no torch, zoom stays at 1. While bound, every image analysis gets a frame
 * of what it sees about ten times a second (the next one after the last is closed).
 */
public class StandInCamera implements Camera, CameraControl, CameraInfo, ZoomState {
    private final List<Feeder> feeders = new ArrayList<>();
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(this);
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        // Done at once and changes nothing: the torch state stays 0 (off), unlike CameraX, which
        // lights the torch and updates its torch state.
        return new StandInFuture<>(null);
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        // Succeeds for any ratio while the zoom stays at 1, whereas CameraX fails the future for a
        // ratio out of range and otherwise moves the zoom.
        return new StandInFuture<>(null);
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        return new StandInFuture<>(null);
    }

    @Override
    public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
        // Done at once without focusing, unlike CameraX, whose future completes with a focus
        // result when metering ends.
        return new StandInFuture<>(null);
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    @Override
    public boolean hasFlashUnit() {
        return false;
    }

    @Override
    public float getZoomRatio() {
        return 1f;
    }

    @Override
    public float getMaxZoomRatio() {
        return 1f;
    }

    @Override
    public float getMinZoomRatio() {
        return 1f;
    }

    @Override
    public float getLinearZoom() {
        return 0f;
    }

    public static StandInCamera bind(UseCase... useCases) {
        StandInCamera camera = new StandInCamera();
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                Feeder feeder = new Feeder((ImageAnalysis) useCase);
                camera.feeders.add(feeder);
                feeder.start();
            }
        }
        return camera;
    }

    public void unbind() {
        for (Feeder feeder : feeders) {
            feeder.interrupt();
        }
    }

    /** The luminance of the picture the camera sees, or null when it sees none. */
    static Frame capture() {
        String path = System.getProperty("standin.camera.picture");
        if (path == null) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luminance[i] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
        }
        return new Frame(width, height, luminance);
    }

    private static class Feeder extends Thread {
        private final ImageAnalysis analysis;

        Feeder(ImageAnalysis analysis) {
            super("stand-in camera");
            setDaemon(true);
            this.analysis = analysis;
        }

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    Thread.sleep(100);
                    Frame frame = capture();
                    if (frame == null || analysis.analyzer == null) {
                        continue;
                    }
                    analysis.executor.execute(() -> analysis.analyzer.analyze(frame));
                    frame.awaitClose();
                }
            } catch (InterruptedException ignored) {
                // unbound
            }
        }
    }

    static class Frame implements ImageProxy {
        private final int width;
        private final int height;
        private final byte[] luminance;
        private boolean closed;

        Frame(int width, int height, byte[] luminance) {
            this.width = width;
            this.height = height;
            this.luminance = luminance;
        }

        @Override
        public synchronized void close() {
            closed = true;
            notifyAll();
        }

        synchronized void awaitClose() throws InterruptedException {
            while (!closed) {
                wait();
            }
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            // A single plane holding only luminance, whereas a CameraX YUV_420_888 image has three
            // planes (Y, U and V).
            return new PlaneProxy[]{() -> ByteBuffer.wrap(luminance)};
        }
    }

}
