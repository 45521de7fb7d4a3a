// Stand-in for CameraX's CameraInternal (an AAR-only library): the camera's states.
package camerabase;

public interface CameraLifecycle {
    enum State {
        PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED, RELEASING, RELEASED
    }
}
