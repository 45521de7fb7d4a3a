// Stand-in for CameraX's CameraXExecutors (an AAR-only library): the main executor.
package androidx.camera.core.impl.utils.executor;

public final class CameraXExecutors {
    private static final MainThreadExecutor MAIN_EXECUTOR = new MainThreadExecutor();

    private CameraXExecutors() {
    }

    public static MainThreadExecutor mainThreadExecutor() {
        return MAIN_EXECUTOR;
    }
}
