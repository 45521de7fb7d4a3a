// Stand-in for CameraX's CameraManagerCompat (an AAR-only library): a wrapped availability callback.
package camera2compat;

import android.hardware.camera2.CameraManager;

public final class ManagerCompat {
    private ManagerCompat() {
    }

    public static final class AvailabilityCallbackWrapper {
        public final CameraManager.AvailabilityCallback callback;

        public AvailabilityCallbackWrapper(CameraManager.AvailabilityCallback callback) {
            this.callback = callback;
        }
    }
}
