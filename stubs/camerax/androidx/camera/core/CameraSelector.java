// Stand-in for CameraX (androidx.camera, which zxing-lite scans with; not served in a version that
// fits the build): only what zxing-lite calls. The "camera" has no sensor; what it sees is the picture
// file named by the system property standin.camera.picture (none: it sees nothing).
package androidx.camera.core;

public class CameraSelector {
    public static class Builder {
        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
