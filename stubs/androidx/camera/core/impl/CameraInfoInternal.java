// Stand-in for CameraX's CameraInfoInternal (an AAR-only library): the camera's session capture
// callbacks, each with the executor it runs on.
package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class CameraInfoInternal {
    public final Map<CameraCaptureCallback, Executor> sessionCaptureCallbacks = new LinkedHashMap<>();

    public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) {
        sessionCaptureCallbacks.put(callback, executor);
    }

    public void removeSessionCaptureCallback(CameraCaptureCallback callback) {
        sessionCaptureCallbacks.remove(callback);
    }
}
