// Stand-in for CameraX (androidx.camera, which zxing-lite scans with; not served in a version that
// fits the build): only what zxing-lite calls. The "camera" has no sensor; what it sees is the picture
// file named by the system property standin.camera.picture (none: it sees nothing).
package androidx.camera.core;

/** The camera picture on screen; the stand-in camera has none to show. */
public class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        // Only kept; CameraX would stream the preview into the provider's surface.
        this.surfaceProvider = surfaceProvider;
    }

    public interface SurfaceProvider {
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
