// Stand-in for CameraX's SurfaceOrientedMeteringPointFactory (an AAR-only library).
package androidx.camera.core;

public class SurfaceOrientedMeteringPointFactory extends MeteringPointFactory {
    private final float width;
    private final float height;

    public SurfaceOrientedMeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The size only sets the metered region's extent, which this stand-in camera does not meter. */
    public final MeteringPoint createPoint(float x, float y, float size) {
        return new MeteringPoint(x / width, y / height);
    }
}
