// Stand-in for CameraX's CameraCaptureCallback (an AAR-only library): told when a capture completes.
package camerabase;

public abstract class CaptureCallback {
    public void onCaptureCompleted() {
    }
}
