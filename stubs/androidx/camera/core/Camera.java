// Stand-in for CameraX's Camera (an AAR-only library).
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
