// Stand-in for CameraX's PreviewStreamStateObserver flow callback (an AAR-only library): clears the
// pending flow, and on failure drops the session capture callbacks it left behind.
package previewstate;

import androidx.camera.view.PreviewStreamStateObserver;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.utils.futures.FutureCallback;

import java.util.List;

public final class StreamingCallback implements FutureCallback<Object> {
    private final PreviewStreamStateObserver observer;
    private final List<CameraCaptureCallback> callbacksToClear;
    private final CameraInfoInternal cameraInfo;

    public StreamingCallback(PreviewStreamStateObserver observer, List<CameraCaptureCallback> callbacksToClear, CameraInfoInternal cameraInfo) {
        this.observer = observer;
        this.callbacksToClear = callbacksToClear;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void onSuccess(Object result) {
        observer.flowFuture = null;
    }

    @Override
    public void onFailure(Throwable t) {
        observer.flowFuture = null;
        if (!callbacksToClear.isEmpty()) {
            for (CameraCaptureCallback callback : callbacksToClear) {
                cameraInfo.removeSessionCaptureCallback(callback);
            }
            callbacksToClear.clear();
        }
    }
}
