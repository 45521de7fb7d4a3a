/*
 * Drives TaskRunner directly. Each run(kind, target, argument) builds one runner and runs it on
 * the test thread, and the kind number picks what happens to target and argument. The tests check
 * the behaviour of each kind: dropping finished callbacks and listeners, handing an argument to an
 * observer or callback, completing a future or task exactly once, routing a captured image or
 * saved file to the single callback a request holds, and throwing errors. Work that a kind posts
 * to the main looper runs only when idle() drains it, so checks after such kinds follow an idle().
 */
package app.task;

import static androidx.camera.view.PreviewView.StreamState.IDLE;
import static androidx.camera.view.PreviewView.StreamState.STREAMING;
import static androidx.camera.core.impl.CameraInternal.State.CLOSED;
import static androidx.camera.core.impl.CameraInternal.State.OPEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageSaver;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;
import androidx.core.provider.FontsContractCompat;
import androidx.lifecycle.MutableLiveData;

import androidx.camera.camera2.internal.compat.CameraManagerCompat;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.LiveDataObservable;
import camerabase.StateObserver;
import androidx.camera.core.imagecapture.ImagePipeline;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.imagecapture.ProcessingRequest;
import androidx.camera.core.imagecapture.ProcessingNode;
import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.camera.core.imagecapture.TakePictureManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.inject.Provider;
import com.google.firebase.components.OptionalProvider;
import androidx.core.util.Consumer;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.camera.camera2.internal.CaptureSession;
import androidx.fragment.app.strictmode.Violation;
import tasks.SettableTask;

import java.util.ArrayList;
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
    /**
     * A fresh runner per call; runs share nothing except the targets the test passes in.
     */
    private static void run(int kind, Object target, Object argument) {
        new TaskRunner(kind, target, argument).run();
    }

    /**
     * Drains every message queued on the paused main looper, including posted callbacks and
     * LiveData updates.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callbackSetsDropWhatIsDone() {
        CaptureControl control = new CaptureControl();
        CameraCaptureCallback callback = new CameraCaptureCallback() { };
        control.callbackSet.callbacks.add(callback);
        control.callbackSet.callbackExecutors.put(callback, Runnable::run);
        // Kind 0 removes the given callback from both the callback list and the executor map of
        // the set.
        run(0, control, callback);
        assertTrue(control.callbackSet.callbacks.isEmpty() && control.callbackSet.callbackExecutors.isEmpty());

        // A listener that returns true counts as done; kind 2 removes done listeners and keeps
        // those that return false.
        CaptureControl.ResultListener done = result -> true, waiting = result -> false;
        control.resultCallback.resultListeners.addAll(List.of(done, waiting));
        run(2, control.resultCallback, null);
        assertEquals(Set.of(waiting), control.resultCallback.resultListeners);

        // 3, 6, 11, 14, 20 hand on their argument (11 in a Result).
        List<Object> got = new ArrayList<>();
        StateObserver.Notifier notifier = new StateObserver.Notifier();
        // Kind 3 calls every observer of the notifier, which here records "notified".
        notifier.observers.add(() -> got.add("notified"));
        run(3, notifier, null);
        run(6, new CameraManagerCompat.AvailabilityCallbackExecutorWrapper(new CameraManager.AvailabilityCallback() {
            public void onCameraUnavailable(String id) { got.add(id); }
        }), "0");
        // Kind 11 gets a null argument, yet the consumer still receives a SurfaceRequest.Result,
        // so it is taken out by type below.
        run(11, (Consumer<Object>) got::add, null);
        ProcessingRequest pending = new ProcessingRequest(null, null);
        run(14, new TakePictureManager(new ImagePipeline(got::add)), pending);
        run(20, new FontsContractCompat.FontRequestCallback() {
            public void onTypefaceRetrieved(Typeface t) { got.add(t); }
        }, Typeface.DEFAULT);
        // got fills in run order, so index 2 holds the Result from kind 11; removing it leaves the
        // four plain arguments in order.
        assertTrue(got.remove(2) instanceof SurfaceRequest.Result);
        assertEquals(List.of("notified", "0", pending, Typeface.DEFAULT), got);

        // 18: an open camera streams after its first capture; closing before one drops the wait.
        CameraInfoInternal info = new CameraInfoInternal();
        // The observer reads camera state through the adapter and writes the stream state into
        // this LiveData.
        MutableLiveData<PreviewView.StreamState> state = new MutableLiveData<>();
        PreviewStreamStateObserver observer = new PreviewStreamStateObserver(info, state);
        LiveDataObservable.LiveDataObserverAdapter wrapper = new LiveDataObservable.LiveDataObserverAdapter(observer);
        // An OPEN state makes the observer register a session capture callback and wait for the
        // first completed capture.
        run(18, wrapper, new LiveDataObservable.Result(OPEN, null));
        // Fires that first capture by hand; the STREAMING update is posted, so idle() must run
        // before the check.
        info.sessionCaptureCallbacks.keySet().iterator().next().onCaptureCompleted();
        idle();
        assertEquals(STREAMING, state.getValue());
        // flowFuture is cleared once the wait has finished.
        assertNull(observer.flowFuture);
        // Sequence CLOSED, OPEN, CLOSED: the second OPEN starts a new wait, and the final CLOSED
        // drops it before any capture. The stream state ends IDLE and no capture callback stays
        // registered.
        run(18, wrapper, new LiveDataObservable.Result(CLOSED, null));
        run(18, wrapper, new LiveDataObservable.Result(OPEN, null));
        run(18, wrapper, new LiveDataObservable.Result(CLOSED, null));
        idle();
        assertEquals(IDLE, state.getValue());
        assertTrue(info.sessionCaptureCallbacks.isEmpty());
    }

    @Test
    public void completionsHappenOnce() {
        Provider<?>[] handled = {null};
        // handled records the provider that the deferred handler receives.
        OptionalProvider deferred = new OptionalProvider(provider -> handled[0] = provider, OptionalProvider.EMPTY);
        Provider<String> value = () -> "v";
        // Kind 23 sets the provider into the deferred OptionalProvider; a second set of the same
        // one throws IllegalStateException.
        run(23, deferred, value);
        assertSame(value, handled[0]);
        assertThrows(IllegalStateException.class, () -> run(23, deferred, value));

        SettableTask called = new SettableTask(), failed = new SettableTask(), ran = new SettableTask();
        Exception boom = new Exception();
        // Kind 24 runs the Callable and completes the task with its value or with the exception it
        // threw. Kind 25 runs the Runnable and completes its task, so a later set on that
        // completion throws.
        run(24, (Callable<Object>) () -> "r", called.completion);
        run(24, (Callable<Object>) () -> { throw boom; }, failed.completion);
        run(25, (Runnable) () -> { }, ran.completion);
        assertEquals("r", called.getResult());
        assertSame(boom, failed.getException());
        assertThrows(IllegalStateException.class, () -> ran.completion.set(1));

        CaptureSession session = new CaptureSession();
        // Kind 7 ties the completer to the session: the future stays pending until release() is
        // called. The attach block returns "" only as the future's tag.
        ListenableFuture<Object> released = CallbackToFutureAdapter.getFuture(completer -> { run(7, session, completer); return ""; });
        assertFalse(released.isDone());
        session.release();
        assertTrue(released.isDone());

        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // Kind 22 marks the job finished on the service and asks for no reschedule.
        run(22, service, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());

        // 8 closes both readers.
        int[] closed = {0};
        // Both readers count into the same array, so a total of 2 means each was closed once.
        run(8, new SafeCloseImageReaderProxy(() -> closed[0]++), new SafeCloseImageReaderProxy(() -> closed[0]++));
        assertEquals(2, closed[0]);

        // 12: the image goes through the main executor (13, 16) to the in-memory callback.
        ImageProxy image = new ImageProxy() {
            // close does nothing and getPlanes is empty; the test only checks that this same
            // object reaches the callback.
            @Override
            public void close() { }

            @Override
            public PlaneProxy[] getPlanes() {
                return new PlaneProxy[0];
            }
        };
        ImageProxy[] captured = {null};
        // The request runs its callbacks inline, so after idle() captured is already set.
        TakePictureRequest target = new TakePictureRequest(Runnable::run, new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(ImageProxy proxy) {
                captured[0] = proxy;
            }
        }, null);
        // completedFuture(null) marks the capture as done, which kind 13 needs before a final
        // result; the early case in the last test shows the throw without it.
        ProcessingRequest request = new ProcessingRequest(new RequestWithCallback(target, CompletableFuture.completedFuture(null)), null);
        ImageCapture.OutputFileResults results = new ImageCapture.OutputFileResults(null);
        // The stage returns fixed objects on both paths. Null output options take the in-memory
        // path, and file options take the on-disk path.
        ProcessingNode stage = new ProcessingNode() {
            @Override
            public ImageProxy processInMemory(InputPacket input) {
                return image;
            }

            @Override
            public ImageCapture.OutputFileResults processOnDisk(InputPacket input) {
                return results;
            }
        };
        // The in-memory result is posted to the main looper, hence the idle() before the check.
        run(12, stage, new ProcessingNode.InputPacket(request));
        idle();
        assertSame(image, captured[0]);
        captured[0] = null;
        // Kind 9 hands the image straight to the in-memory callback without posting, so no idle()
        // is needed.
        run(9, new ImageCapture.ImageCaptureRequest(target.inMemoryCallback()), image);
        assertSame(image, captured[0]);

        // 12 on disk (via 13, PostedTask 16) and 10 report saves.
        Object[] saved = {null};
        ImageCapture.OnImageSavedCallback onDisk = new ImageCapture.OnImageSavedCallback() {
            public void onImageSaved(ImageCapture.OutputFileResults r) { saved[0] = r; }
            public void onError(ImageCaptureException e) { }
        };
        RequestWithCallback toDisk = new RequestWithCallback(new TakePictureRequest(Runnable::run, null, onDisk), CompletableFuture.completedFuture(null));
        // File output options send the request down the on-disk path, so processOnDisk's results
        // reach onImageSaved after idle().
        run(12, stage, new ProcessingNode.InputPacket(new ProcessingRequest(toDisk, new ImageCapture.OutputFileOptions.Builder(new java.io.File("f")).build())));
        idle();
        assertSame(results, saved[0]);
        // Kind 10 makes the saver report a save with its own results object, so saved no longer
        // holds the stage's one.
        run(10, new ImageSaver(onDisk), null);
        assertTrue(saved[0] != results);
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
        // Kind 15 sends the error to the one callback the request holds. A request with both
        // callbacks, or with neither, throws IllegalStateException.
        run(15, new TakePictureRequest(Runnable::run, inMemory, null), error);
        assertSame(error, heard[0]);
        assertThrows(IllegalStateException.class, () -> run(15, new TakePictureRequest(Runnable::run, inMemory, onDisk), error));
        assertThrows(IllegalStateException.class, () -> run(15, new TakePictureRequest(Runnable::run, null, null), error));

        // 12: a failure reaches the callback via PostedTask 14, 15.
        heard[0] = null;
        // processInMemory throws, and after idle() the error reaches the in-memory callback; the
        // capture future of this request is null on this path.
        run(12, new ProcessingNode() {
            public ImageProxy processInMemory(InputPacket input) throws ImageCaptureException { throw error; }
            public ImageCapture.OutputFileResults processOnDisk(InputPacket input) { return null; }
        }, new ProcessingNode.InputPacket(new ProcessingRequest(new RequestWithCallback(new TakePictureRequest(Runnable::run, inMemory, null), null), null)));
        idle();
        assertSame(error, heard[0]);

        // 13: a final result before the image was captured
        RequestWithCallback early = new RequestWithCallback(new TakePictureRequest(Runnable::run, null, onDisk), new CompletableFuture<>());
        // early's capture future never completes, so a final result for it is premature and kind
        // 13 throws.
        assertThrows(IllegalStateException.class, () -> run(13, new ProcessingRequest(early, null), null));

        // 4: the use count is lowered even when submitting fails
        CaptureControl control = new CaptureControl();
        // The count goes from 1 to 0 when kind 4 fails with NullPointerException. Decrementing
        // again would go below zero, and that throws IllegalStateException.
        control.incrementUseCount();
        assertThrows(NullPointerException.class, () -> run(4, new CameraDeviceImpl(control), null));
        assertThrows(IllegalStateException.class, control::decrementUseCount);

        // cause is used twice: kind 19 throws it as the same object, and kind 17 below gets a
        // surface whose termination future fails with it at once, because the attach block throws.
        Exception cause = new Exception();
        assertSame(cause, assertThrows(Exception.class, () -> run(19, cause, null)));
        // 17: a failed termination throws.
        assertThrows(IllegalArgumentException.class, () -> run(17, new DeferrableSurface(CallbackToFutureAdapter.getFuture(c -> { throw cause; })), "trace"));
        Violation violation = new Violation("v");
        // Kind 21 throws the violation passed as its argument, unchanged.
        assertSame(violation, assertThrows(Violation.class, () -> run(21, "Fragment", violation)));
    }
}
