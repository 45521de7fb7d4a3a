// Stand-in for CameraX's RequestWithCallback (an AAR-only library): a request's state (aborted,
// captured, complete) and its target.
package androidx.camera.core.imagecapture;

import java.util.concurrent.Future;

public final class RequestWithCallback {
    public final TakePictureRequest target;
    public final Future<?> captureFuture;
    public boolean aborted;
    private boolean complete;

    public RequestWithCallback(TakePictureRequest target, Future<?> captureFuture) {
        this.target = target;
        this.captureFuture = captureFuture;
    }

    public void markComplete() {
        if (complete) {
            throw new IllegalStateException("The callback can only complete once.");
        }
        complete = true;
    }
}
