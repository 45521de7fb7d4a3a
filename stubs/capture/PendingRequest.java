// Stand-in for CameraX's ProcessingRequest (an AAR-only library): a capture request, its callback,
// and its output file options (null for an in-memory capture).
package capture;

import androidx.camera.core.ImageCapture;

public final class PendingRequest {
    public final Object callback;
    public final ImageCapture.OutputFileOptions outputFileOptions;

    public PendingRequest(Object callback, ImageCapture.OutputFileOptions outputFileOptions) {
        this.callback = callback;
        this.outputFileOptions = outputFileOptions;
    }
}
