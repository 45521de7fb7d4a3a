// Stand-in for CameraX's CameraInfoInternal (an AAR-only library): the camera's session capture
// callbacks, each with the executor it runs on.
package camerabase;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class CameraDetails {
    public final Map<CaptureCallback, Executor> sessionCaptureCallbacks = new LinkedHashMap<>();

    public void addSessionCaptureCallback(Executor executor, CaptureCallback callback) {
        sessionCaptureCallbacks.put(callback, executor);
    }

    public void removeSessionCaptureCallback(CaptureCallback callback) {
        sessionCaptureCallbacks.remove(callback);
    }
}
