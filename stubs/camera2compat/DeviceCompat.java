// Stand-in for CameraX's CameraDeviceCompat (an AAR-only library): a wrapped device state callback.
package camera2compat;

import android.hardware.camera2.CameraDevice;

public final class DeviceCompat {
    private DeviceCompat() {
    }

    public static final class StateCallbackWrapper {
        public final CameraDevice.StateCallback callback;

        public StateCallbackWrapper(CameraDevice.StateCallback callback) {
            this.callback = callback;
        }
    }
}
