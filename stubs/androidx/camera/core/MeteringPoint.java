// Stand-in for CameraX's MeteringPoint (an AAR-only library): a point normalised to 0..1.
package androidx.camera.core;

public class MeteringPoint {
    private final float x;
    private final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
