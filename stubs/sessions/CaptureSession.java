// Stand-in for CameraX's CaptureSession (an AAR-only library): its release completer is completed
// when the session is released.
package sessions;

import futures.CompleterAdapter;

public final class CaptureSession {
    private CompleterAdapter.Completer releaseCompleter;

    public Object attachCompleter(CompleterAdapter.Completer completer) {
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
