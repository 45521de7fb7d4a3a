package app.task;

import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.impl.CameraCaptureCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

// The camera's capture control: session callbacks, session config updates and a use count.
public final class CaptureControl {

    public final CallbackSet callbackSet = new CallbackSet();
    public final ResultCallback resultCallback = new ResultCallback();
    private long sessionUpdateId;
    private int useCount;

    // Each update gets the next id; results tagged with it show the update took effect.
    public long updateSessionConfig() {
        return ++sessionUpdateId;
    }

    public void incrementUseCount() {
        useCount++;
    }

    public void decrementUseCount() {
        if (useCount == 0) {
            throw new IllegalStateException("Decrementing use count occurs more times than incrementing");
        }
        useCount--;
    }

    // Session capture callbacks and the executor each one runs on.
    public static final class CallbackSet {
        public final Set<CameraCaptureCallback> callbacks = new HashSet<>();
        public final Map<CameraCaptureCallback, Executor> callbackExecutors = new HashMap<>();
    }

    // Hands each capture result to the listeners waiting for one.
    public static final class ResultCallback {
        public final HashSet<ResultListener> resultListeners = new HashSet<>();
    }

    // Returns true once it has what it waited for, and is then removed.
    public interface ResultListener {
        boolean onCaptureResult(TotalCaptureResult result);
    }
}
