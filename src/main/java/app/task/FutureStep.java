package app.task;

import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.camera.core.impl.utils.futures.AsyncFunction;

import java.util.function.Function;

// One step of the preview stream chain, chosen by its kind: 2 waits for the next frame, 7 marks
// the preview as streaming.
public final class FutureStep implements AsyncFunction<Object, Object>, Function<Object, ListenableFuture<Object>> {

    private final int kind;
    private final Object observer;

    public FutureStep(int kind, Object observer) {
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public ListenableFuture<Object> apply(Object input) {
        PreviewStreamStateObserver streamObserver = (PreviewStreamStateObserver) observer;
        if (kind == 2) {
            return streamObserver.waitForNextFrame();
        }
        streamObserver.updatePreviewStreamState(PreviewView.StreamState.STREAMING);
        return null;
    }
}
