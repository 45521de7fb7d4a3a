// Stand-in for CameraX's PreviewStreamStateObserver (an AAR-only library): follows the camera's
// state and tells the preview's live data whether the stream is idle or streaming.
package androidx.camera.view;

import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.Observable;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Future;

public final class PreviewStreamStateObserver implements Observable.Observer {
    public final CameraInfoInternal cameraInfo;
    public Future<?> flowFuture;
    public boolean hasStartedFlow;
    private final MutableLiveData<PreviewView.StreamState> previewStreamStateLiveData;
    private PreviewView.StreamState previewStreamState;

    public PreviewStreamStateObserver(CameraInfoInternal cameraInfo, MutableLiveData<PreviewView.StreamState> previewStreamStateLiveData) {
        this.cameraInfo = cameraInfo;
        this.previewStreamStateLiveData = previewStreamStateLiveData;
        previewStreamState = previewStreamStateLiveData.getValue();
    }

    public void updatePreviewStreamState(PreviewView.StreamState streamState) {
        synchronized (this) {
            if (streamState == previewStreamState) {
                return;
            }
            previewStreamState = streamState;
        }
        previewStreamStateLiveData.postValue(streamState);
    }

    // A surface view implementation has its next frame at once.
    public ListenableFuture<Object> waitForNextFrame() {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(null));
    }
}
