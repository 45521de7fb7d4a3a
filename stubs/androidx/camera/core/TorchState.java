// Stand-in for CameraX's TorchState (an AAR-only library).
package androidx.camera.core;

public final class TorchState {
    public static final int OFF = 0;
    public static final int ON = 1;

    private TorchState() {
    }
}
