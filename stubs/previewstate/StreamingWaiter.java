// Stand-in for CameraX's PreviewStreamStateObserver wait (an AAR-only library): completes on the
// camera's first capture, then drops its session capture callback.
package previewstate;

import androidx.camera.view.PreviewStreamStateObserver;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.List;

public final class StreamingWaiter implements CallbackToFutureAdapter.Resolver {
    private final CameraInfoInternal cameraInfo;
    private final List<CameraCaptureCallback> callbacksToClear;

    public StreamingWaiter(PreviewStreamStateObserver observer, CameraInfoInternal cameraInfo, List<CameraCaptureCallback> callbacksToClear) {
        this.cameraInfo = cameraInfo;
        this.callbacksToClear = callbacksToClear;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CameraCaptureCallback callback = new CameraCaptureCallback() {
            @Override
            public void onCaptureCompleted() {
                completer.set(null);
                cameraInfo.removeSessionCaptureCallback(this);
            }
        };
        callbacksToClear.add(callback);
        cameraInfo.addSessionCaptureCallback(CameraXExecutors.mainThreadExecutor(), callback);
        return "waitForCaptureResult";
    }
}
