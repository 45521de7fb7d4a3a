// Stand-in for CameraX's CameraCaptureCallback (an AAR-only library): told when a capture completes.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
    public void onCaptureCompleted() {
    }
}
