// Stand-in for CameraX's CameraInternal (an AAR-only library): the camera's states.
package androidx.camera.core.impl;

public interface CameraInternal {
    enum State {
        PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED, RELEASING, RELEASED
    }
}
