// Stand-in for CameraX's CameraXExecutors and Threads (an AAR-only library): the main executor
// and the main-thread check.
package threading;

import android.os.Looper;

import concurrency.MainExecutor;

public final class Threads {
    private static final MainExecutor MAIN_EXECUTOR = new MainExecutor();

    private Threads() {
    }

    public static MainExecutor mainExecutor() {
        return MAIN_EXECUTOR;
    }

    public static void checkMainThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
