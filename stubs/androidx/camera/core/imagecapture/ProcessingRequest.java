// Stand-in for CameraX's ProcessingRequest (an AAR-only library): a capture request, its callback,
// and its output file options (null for an in-memory capture).
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;

public final class ProcessingRequest {
    public final Object callback;
    public final ImageCapture.OutputFileOptions outputFileOptions;

    public ProcessingRequest(Object callback, ImageCapture.OutputFileOptions outputFileOptions) {
        this.callback = callback;
        this.outputFileOptions = outputFileOptions;
    }
}
