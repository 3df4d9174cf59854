// Stand-in for CameraX (androidx.camera, which zxing-lite scans with; not served in a version that
// fits the build): only what zxing-lite calls. The "camera" has no sensor; what it sees is the picture
// file named by the system property standin.camera.picture (none: it sees nothing).
package androidx.camera.core;

/** A point of the preview (0..1 on each axis) to focus on. */
public class MeteringPoint {
    final float x;
    final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
