// Stand-in for CameraX (androidx.camera, which zxing-lite scans with; not served in a version that
// fits the build): only what zxing-lite calls. The "camera" has no sensor; what it sees is the picture
// file named by the system property standin.camera.picture (none: it sees nothing).
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

/** Hands the camera's frames to an analyzer, one at a time: the next only after the last is closed. */
public class ImageAnalysis extends UseCase {
    Executor executor;
    Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static class Builder {
        /**
         * Ignored, as are aspect ratio and resolution below; CameraX applies all three to its
         * frames.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
