// Stand-in for CameraX's PreviewStreamStateObserver wait (an AAR-only library): completes on the
// camera's first capture, then drops its session capture callback.
package previewstate;

import androidx.camera.view.PreviewStreamStateObserver;

import camerabase.CameraDetails;
import camerabase.CaptureCallback;
import futures.CompleterAdapter;
import threading.Threads;

import java.util.List;

public final class StreamingWaiter implements CompleterAdapter.Resolver {
    private final CameraDetails cameraInfo;
    private final List<CaptureCallback> callbacksToClear;

    public StreamingWaiter(PreviewStreamStateObserver observer, CameraDetails cameraInfo, List<CaptureCallback> callbacksToClear) {
        this.cameraInfo = cameraInfo;
        this.callbacksToClear = callbacksToClear;
    }

    @Override
    public Object attachCompleter(CompleterAdapter.Completer completer) {
        CaptureCallback callback = new CaptureCallback() {
            @Override
            public void onCaptureCompleted() {
                completer.set(null);
                cameraInfo.removeSessionCaptureCallback(this);
            }
        };
        callbacksToClear.add(callback);
        cameraInfo.addSessionCaptureCallback(Threads.mainExecutor(), callback);
        return "waitForCaptureResult";
    }
}
