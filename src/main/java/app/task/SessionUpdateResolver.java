/*
 * Turns a session config update into a future: it registers a result listener on the capture
 * control that completes the future once a capture result carries a request tag that is a Long at
 * least the awaited id.
 */
package app.task;

import android.hardware.camera2.CaptureRequest;

import androidx.concurrent.futures.CallbackToFutureAdapter;

// Completes once a capture result shows the session update with the given id (or a later one).
public final class SessionUpdateResolver implements CallbackToFutureAdapter.Resolver {

    private final long id;
    private final CaptureControl control;

    public SessionUpdateResolver(long id, CaptureControl control) {
        this.id = id;
        this.control = control;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        control.resultCallback.resultListeners.add(result -> {
            CaptureRequest request = result.getRequest();
            Object tag = request == null ? null : request.getTag();
            // With id 5, a tag of 5 or 7 completes the future and removes the listener; a tag of
            // 4, no tag or a non-Long tag keeps it waiting.
            if (tag instanceof Long && (Long) tag >= id) {
                completer.set(null);
                return true;
            }
            return false;
        });
        // The returned string only labels the future in its toString output.
        return "waitForSessionUpdateId:" + id;
    }
}
