package app.task;

import static androidx.camera.view.PreviewView.StreamState.IDLE;
import static androidx.camera.view.PreviewView.StreamState.STREAMING;
import static camerabase.CameraLifecycle.State.CLOSED;
import static camerabase.CameraLifecycle.State.OPEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.MutableLiveData;

import camerabase.CameraDetails;
import camerabase.CaptureCallback;
import camerabase.ObservableValue;
import capture.CaptureTarget;
import capture.PendingRequest;
import capture.ProcessingStage;
import capture.RequestCallback;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.inject.Provider;
import components.DeferredProvider;
import futures.CompleterAdapter;
import sessions.CaptureSession;
import strictmode.PolicyViolation;
import tasks.SettableTask;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    private static void run(int kind, Object target, Object argument) {
        new TaskRunner(kind, target, argument).run();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callbackSetsDropWhatIsDone() {
        CaptureControl control = new CaptureControl();
        CaptureCallback callback = new CaptureCallback() { };
        control.callbackSet.callbacks.add(callback);
        control.callbackSet.callbackExecutors.put(callback, Runnable::run);
        run(0, control, callback);
        assertTrue(control.callbackSet.callbacks.isEmpty() && control.callbackSet.callbackExecutors.isEmpty());

        CaptureControl.ResultListener done = result -> true, waiting = result -> false;
        control.resultCallback.resultListeners.addAll(List.of(done, waiting));
        run(2, control.resultCallback, null);
        assertEquals(Set.of(waiting), control.resultCallback.resultListeners);

        // 18: an open camera streams after its first capture; closing before one drops the wait.
        CameraDetails info = new CameraDetails();
        MutableLiveData<PreviewView.StreamState> state = new MutableLiveData<>();
        PreviewStreamStateObserver observer = new PreviewStreamStateObserver(info, state);
        ObservableValue.ObserverWrapper wrapper = new ObservableValue.ObserverWrapper(observer);
        run(18, wrapper, new ObservableValue.Result(OPEN, null));
        info.sessionCaptureCallbacks.keySet().iterator().next().onCaptureCompleted();
        idle();
        assertEquals(STREAMING, state.getValue());
        assertNull(observer.flowFuture);
        run(18, wrapper, new ObservableValue.Result(CLOSED, null));
        run(18, wrapper, new ObservableValue.Result(OPEN, null));
        run(18, wrapper, new ObservableValue.Result(CLOSED, null));
        idle();
        assertEquals(IDLE, state.getValue());
        assertTrue(info.sessionCaptureCallbacks.isEmpty());
    }

    @Test
    public void completionsHappenOnce() {
        Provider<?>[] handled = {null};
        DeferredProvider deferred = new DeferredProvider(provider -> handled[0] = provider, DeferredProvider.EMPTY);
        Provider<String> value = () -> "v";
        run(23, deferred, value);
        assertSame(value, handled[0]);
        assertThrows(IllegalStateException.class, () -> run(23, deferred, value));

        SettableTask called = new SettableTask(), failed = new SettableTask(), ran = new SettableTask();
        Exception boom = new Exception();
        run(24, (Callable<Object>) () -> "r", called.completion);
        run(24, (Callable<Object>) () -> { throw boom; }, failed.completion);
        run(25, (Runnable) () -> { }, ran.completion);
        assertEquals("r", called.getResult());
        assertSame(boom, failed.getException());
        assertThrows(IllegalStateException.class, () -> ran.completion.set(1));

        CaptureSession session = new CaptureSession();
        ListenableFuture<Object> released = CompleterAdapter.futureOf(completer -> { run(7, session, completer); return ""; });
        assertFalse(released.isDone());
        session.release();
        assertTrue(released.isDone());

        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        run(22, service, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());

        // 12: the image goes through the main executor (13, 16) to the in-memory callback.
        ImageProxy image = new ImageProxy() {
            @Override
            public void close() { }

            @Override
            public PlaneProxy[] getPlanes() {
                return new PlaneProxy[0];
            }
        };
        ImageProxy[] captured = {null};
        CaptureTarget target = new CaptureTarget(Runnable::run, new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(ImageProxy proxy) {
                captured[0] = proxy;
            }
        }, null);
        PendingRequest request = new PendingRequest(new RequestCallback(target, CompletableFuture.completedFuture(null)), null);
        run(12, new ProcessingStage() {
            @Override
            public ImageProxy processInMemory(Input input) {
                return image;
            }

            @Override
            public ImageCapture.OutputFileResults processOnDisk(Input input) {
                return null;
            }
        }, new ProcessingStage.Input(request));
        idle();
        assertSame(image, captured[0]);
    }

    @Test
    public void errorsReachExactlyOneCallbackOrThrow() {
        ImageCaptureException error = new ImageCaptureException(0, "x", null);
        ImageCaptureException[] heard = {null};
        ImageCapture.OnImageCapturedCallback inMemory = new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onError(ImageCaptureException exception) {
                heard[0] = exception;
            }
        };
        ImageCapture.OnImageSavedCallback onDisk = new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults results) { }

            @Override
            public void onError(ImageCaptureException exception) { }
        };
        run(15, new CaptureTarget(Runnable::run, inMemory, null), error);
        assertSame(error, heard[0]);
        assertThrows(IllegalStateException.class, () -> run(15, new CaptureTarget(Runnable::run, inMemory, onDisk), error));
        assertThrows(IllegalStateException.class, () -> run(15, new CaptureTarget(Runnable::run, null, null), error));

        // 13: a final result before the image was captured
        RequestCallback early = new RequestCallback(new CaptureTarget(Runnable::run, null, onDisk), new CompletableFuture<>());
        assertThrows(IllegalStateException.class, () -> run(13, new PendingRequest(early, null), null));

        // 4: the use count is lowered even when submitting fails
        CaptureControl control = new CaptureControl();
        control.incrementUseCount();
        assertThrows(NullPointerException.class, () -> run(4, new CameraDeviceImpl(control), null));
        assertThrows(IllegalStateException.class, control::decrementUseCount);

        Exception cause = new Exception();
        assertSame(cause, assertThrows(Exception.class, () -> run(19, cause, null)));
        PolicyViolation violation = new PolicyViolation("v");
        assertSame(violation, assertThrows(PolicyViolation.class, () -> run(21, "Fragment", violation)));
    }
}
