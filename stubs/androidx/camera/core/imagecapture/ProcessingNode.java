// Stand-in for CameraX's ProcessingNode (an AAR-only library): turns a captured request into an
// image in memory or a saved file.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public interface ProcessingNode {
    ImageProxy processInMemory(InputPacket input) throws ImageCaptureException;

    ImageCapture.OutputFileResults processOnDisk(InputPacket input) throws ImageCaptureException;

    final class InputPacket {
        private final ProcessingRequest request;

        public InputPacket(ProcessingRequest request) {
            this.request = request;
        }

        public ProcessingRequest request() {
            return request;
        }
    }
}
