// Stand-in for CameraX's RequestWithCallback (an AAR-only library): a request's state (aborted,
// captured, complete) and its target.
package capture;

import java.util.concurrent.Future;

public final class RequestCallback {
    public final CaptureTarget target;
    public final Future<?> captureFuture;
    public boolean aborted;
    private boolean complete;

    public RequestCallback(CaptureTarget target, Future<?> captureFuture) {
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
