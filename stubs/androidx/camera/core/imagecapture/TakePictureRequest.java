// Stand-in for CameraX's TakePictureRequest (an AAR-only library): where a capture's outcome goes,
// an in-memory or an on-disk callback run on the app's executor.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;

import java.util.concurrent.Executor;

public final class TakePictureRequest {
    private final Executor executor;
    private final ImageCapture.OnImageCapturedCallback inMemoryCallback;
    private final ImageCapture.OnImageSavedCallback onDiskCallback;

    public TakePictureRequest(Executor executor, ImageCapture.OnImageCapturedCallback inMemoryCallback,
            ImageCapture.OnImageSavedCallback onDiskCallback) {
        this.executor = executor;
        this.inMemoryCallback = inMemoryCallback;
        this.onDiskCallback = onDiskCallback;
    }

    public Executor executor() {
        return executor;
    }

    public ImageCapture.OnImageCapturedCallback inMemoryCallback() {
        return inMemoryCallback;
    }

    public ImageCapture.OnImageSavedCallback onDiskCallback() {
        return onDiskCallback;
    }
}
