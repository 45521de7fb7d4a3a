// Stand-in for CameraX's CameraDeviceCompat (an AAR-only library): a wrapped device state callback.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public final class CameraDeviceCompat {
    private CameraDeviceCompat() {
    }

    public static final class StateCallbackExecutorWrapper {
        public final CameraDevice.StateCallback callback;

        public StateCallbackExecutorWrapper(CameraDevice.StateCallback callback) {
            this.callback = callback;
        }
    }
}
