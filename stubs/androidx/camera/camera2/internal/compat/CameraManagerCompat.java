// Stand-in for CameraX's CameraManagerCompat (an AAR-only library): a wrapped availability callback.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraManager;

public final class CameraManagerCompat {
    private CameraManagerCompat() {
    }

    public static final class AvailabilityCallbackExecutorWrapper {
        public final CameraManager.AvailabilityCallback callback;

        public AvailabilityCallbackExecutorWrapper(CameraManager.AvailabilityCallback callback) {
            this.callback = callback;
        }
    }
}
