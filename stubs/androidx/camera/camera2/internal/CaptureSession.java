// Stand-in for CameraX's CaptureSession (an AAR-only library): its release completer is completed
// when the session is released.
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureSession {
    private CallbackToFutureAdapter.Completer releaseCompleter;

    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        releaseCompleter = completer;
        return "Release[session=" + this + "]";
    }

    public void release() {
        if (releaseCompleter != null) {
            releaseCompleter.set(null);
            releaseCompleter = null;
        }
    }
}
