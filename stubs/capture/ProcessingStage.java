// Stand-in for CameraX's ProcessingNode (an AAR-only library): turns a captured request into an
// image in memory or a saved file.
package capture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public interface ProcessingStage {
    ImageProxy processInMemory(Input input) throws ImageCaptureException;

    ImageCapture.OutputFileResults processOnDisk(Input input) throws ImageCaptureException;

    final class Input {
        private final PendingRequest request;

        public Input(PendingRequest request) {
            this.request = request;
        }

        public PendingRequest request() {
            return request;
        }
    }
}
