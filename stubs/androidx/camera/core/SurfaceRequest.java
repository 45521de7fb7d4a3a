// Stand-in for CameraX's SurfaceRequest (an AAR-only library): the outcome of a surface request.
package androidx.camera.core;

import android.view.Surface;

public final class SurfaceRequest {
    private SurfaceRequest() {
    }

    public static final class Result {
        public static final int RESULT_WILL_NOT_PROVIDE_SURFACE = 4;
        private final int resultCode;
        private final Surface surface;

        private Result(int resultCode, Surface surface) {
            this.resultCode = resultCode;
            this.surface = surface;
        }

        public static Result of(int resultCode, Surface surface) {
            return new Result(resultCode, surface);
        }
    }
}
