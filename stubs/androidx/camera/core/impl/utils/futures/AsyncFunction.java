// Stand-in for CameraX's futures AsyncFunction (an AAR-only library): a step that returns a future.
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFunction<I, O> {
    ListenableFuture<O> apply(I input) throws Exception;
}
