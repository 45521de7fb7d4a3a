// Stand-in for CameraX's CameraState (an AAR-only library): a camera's state and its error.
package androidx.camera.core;

public final class CameraState {
    public static final int ERROR_MAX_CAMERAS_IN_USE = 1;
    public static final int ERROR_OTHER_RECOVERABLE_ERROR = 3;
    public static final int ERROR_CAMERA_DISABLED = 5;
    public static final int ERROR_CAMERA_FATAL_ERROR = 6;
    public static final int ERROR_DO_NOT_DISTURB_MODE_ENABLED = 7;

    /**
     * Unlike CameraX, the type is stored but never exposed, since this class has no getType.
     */
    private final Type type;
    private final StateError error;

    private CameraState(Type type, StateError error) {
        this.type = type;
        this.error = error;
    }

    public static CameraState create(Type type) {
        return new CameraState(type, null);
    }

    public static CameraState create(Type type, StateError error) {
        return new CameraState(type, error);
    }

    public StateError getError() {
        return error;
    }

    public enum Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    public static final class StateError {
        private final int code;

        private StateError(int code) {
            this.code = code;
        }

        public static StateError create(int code) {
            return new StateError(code);
        }

        public int getCode() {
            return code;
        }
    }
}
