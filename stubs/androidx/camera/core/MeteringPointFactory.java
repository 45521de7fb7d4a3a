// Stand-in for CameraX's MeteringPointFactory (an AAR-only library).
package androidx.camera.core;

public abstract class MeteringPointFactory {
    /** The share of the preview that a metering point covers when no size is given. */
    public static float getDefaultPointSize() {
        return 0.15f;
    }
}
