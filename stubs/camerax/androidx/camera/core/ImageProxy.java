// Stand-in for CameraX (androidx.camera, which zxing-lite scans with; not served in a version that
// fits the build): only what zxing-lite calls. The "camera" has no sensor; what it sees is the picture
// file named by the system property standin.camera.picture (none: it sees nothing).
package androidx.camera.core;

import java.nio.ByteBuffer;

/** One frame; a YUV_420_888 frame's first plane holds the luminance, one byte per pixel. */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
