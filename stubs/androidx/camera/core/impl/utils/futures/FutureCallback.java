// Stand-in for CameraX's futures FutureCallback (an AAR-only library): hears a future's outcome.
package androidx.camera.core.impl.utils.futures;

public interface FutureCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
