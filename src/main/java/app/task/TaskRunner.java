/*
 * Performs one small deferred action chosen by the integer kind. It casts the stored target and
 * argument to the types that kind expects, so a mismatch only fails at run time with a
 * ClassCastException. The actions cover capture callbacks and session updates, the image-capture
 * processing hand-offs, surface and preview-stream bookkeeping, one-shot provider and task
 * completion, camera setup for the photo screen, and a network time query. Several cases continue
 * the work by building a new TaskRunner or PostedTask with another kind and posting it to the main
 * thread. For example, kind 12 moves a processed capture on to kind 13, and kind 27 reports a
 * parse failure through kind 28. Each instance is immutable and keeps no state of its own, and any
 * throwable escapes run unchanged through sneakyThrow.
 */
package app.task;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageSaver;
import androidx.camera.core.Preview;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;
import androidx.core.provider.FontsContractCompat;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.camera2.internal.compat.CameraDeviceCompat;
import camera2compat.DispatchTask;
import androidx.camera.camera2.internal.compat.CameraManagerCompat;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.LiveDataObservable;
import camerabase.StateObserver;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.Logger;
import androidx.camera.core.imagecapture.ImagePipeline;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.imagecapture.ProcessingRequest;
import androidx.camera.core.imagecapture.ProcessingNode;
import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.camera.core.imagecapture.TakePictureManager;
import androidx.core.util.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.alvario.timeprint.home.view.PhotoCaptureActivity;
import com.google.firebase.components.OptionalProvider;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.executor.MainThreadExecutor;
import databinding.ActivityPhotoCaptureBinding;
import androidx.core.util.Consumer;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.camera.core.impl.utils.futures.Futures;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import logging.AppLog;
import app.photocapture.CaptureClickListener;
import app.photocapture.FocusSetupListener;
import app.photocapture.FocusTouchListener;
import app.photocapture.NoOpNumberHandler;
import previewstate.StreamingCallback;
import previewstate.StreamingWaiter;
import androidx.camera.camera2.internal.CaptureSession;
import androidx.fragment.app.strictmode.Violation;
import tasks.SettableTask;
import androidx.camera.core.impl.utils.Threads;
import time.NetworkTimeClient;

import kotlin.jvm.internal.Intrinsics;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

// Runs one of several small deferred tasks, chosen by its kind, on a target with one argument.
public final class TaskRunner implements Runnable {

    /**
     * Selects the case in run. Kinds 0 to 27 have their own cases; 28 and any other value fall to
     * the default case, which treats the target as a time listener.
     */
    public final int kind;
    /**
     * The object the action works on. Its required class depends on kind and is only checked by
     * the cast in run.
     */
    public final Object target;
    /**
     * The second value for the action. Some kinds accept null here (kind 8's second reader), and
     * kind 10 ignores it completely.
     */
    public final Object argument;

    /**
     * Stores the three values without any checks, so a wrong pairing of kind and types goes
     * unnoticed until run executes.
     */
    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The whole switch sits in one try so that checked exceptions from future.get,
        // Callable.call or socket I/O can leave run, which cannot declare them, through
        // sneakyThrow.
        try {
            switch (this.kind) {
                case 0: {
                    CaptureControl control = (CaptureControl) this.target;
                    CameraCaptureCallback callback = (CameraCaptureCallback) this.argument;
                    CaptureControl.CallbackSet callbackSet = control.callbackSet;
                    // The callback is removed from both the callback collection and its executor
                    // mapping, so neither keeps an entry that a later dispatch could find.
                    callbackSet.callbacks.remove(callback);
                    callbackSet.callbackExecutors.remove(callback);
                    return;
                }
                case 1: {
                    CaptureControl control = (CaptureControl) this.target;
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.argument;
                    // The id returned by updateSessionConfig is what SessionUpdateResolver waits
                    // on. The completer is then tied to that future with Futures.propagate, and it
                    // completes on the main thread.
                    long sessionUpdateId = control.updateSessionConfig();
                    Futures.propagate(true, CallbackToFutureAdapter.getFuture(new SessionUpdateResolver(sessionUpdateId, control)), completer, CameraXExecutors.mainThreadExecutor());
                    return;
                }
                case 2: {
                    CaptureControl.ResultCallback resultCallback = (CaptureControl.ResultCallback) this.target;
                    TotalCaptureResult captureResult = (TotalCaptureResult) this.argument;
                    // Listeners that return true are gathered first and removed only after the
                    // loop. Removing them from the HashSet during iteration would throw
                    // ConcurrentModificationException.
                    HashSet finished = new HashSet<>();
                    HashSet listeners = resultCallback.resultListeners;
                    for (CaptureControl.ResultListener listener : (HashSet<CaptureControl.ResultListener>) listeners) {
                        if (listener.onCaptureResult(captureResult)) {
                            finished.add(listener);
                        }
                    }
                    // When no listener reports that it is finished, the set is left unchanged.
                    if (!finished.isEmpty()) {
                        listeners.removeAll(finished);
                        return;
                    }
                    return;
                }
                case 3:
                    ((StateObserver.Notifier) this.target).notifyObservers();
                    return;
                case 4: {
                    CameraDeviceImpl cameraDevice = (CameraDeviceImpl) this.target;
                    List list = (List) this.argument;
                    CaptureControl control = cameraDevice.control;
                    // The finally block drops the control's use count whether or not submitting
                    // the requests throws.
                    try {
                        cameraDevice.submitCaptureRequests(list);
                        return;
                    } finally {
                        control.decrementUseCount();
                    }
                }
                case 5:
                    ((CameraDeviceCompat.StateCallbackExecutorWrapper) this.target).callback.onDisconnected((CameraDevice) this.argument);
                    return;
                case 6: {
                    CameraManagerCompat.AvailabilityCallbackExecutorWrapper wrapper = (CameraManagerCompat.AvailabilityCallbackExecutorWrapper) this.target;
                    wrapper.callback.onCameraUnavailable((String) this.argument);
                    return;
                }
                case 7:
                    ((CaptureSession) this.target).attachCompleter((CallbackToFutureAdapter.Completer) this.argument);
                    return;
                case 8: {
                    SafeCloseImageReaderProxy first = (SafeCloseImageReaderProxy) this.target;
                    SafeCloseImageReaderProxy second = (SafeCloseImageReaderProxy) this.argument;
                    // The first reader is always closed. The second is optional and is skipped
                    // when it is null.
                    first.safeClose();
                    if (second != null) {
                        second.safeClose();
                        return;
                    }
                    return;
                }
                case 9: {
                    ImageCapture.ImageCaptureRequest request = (ImageCapture.ImageCaptureRequest) this.target;
                    ImageProxy image = (ImageProxy) this.argument;
                    // The captured image goes straight to the request's own callback, which takes
                    // it from here.
                    request.mCallback.onCaptureSuccess(image);
                    return;
                }
                case 10: {
                    ImageSaver owner = (ImageSaver) this.target;
                    // The results object is built from null instead of from any saved output
                    // before it is passed to onImageSaved.
                    ImageCapture.OutputFileResults results = new ImageCapture.OutputFileResults(null);
                    owner.mCallback.onImageSaved(results);
                    return;
                }
                case 11:
                    ((Consumer) this.target).accept(SurfaceRequest.Result.of(SurfaceRequest.Result.RESULT_WILL_NOT_PROVIDE_SURFACE, (Surface) this.argument));
                    return;
                case 12: {
                    ProcessingNode node = (ProcessingNode) this.target;
                    ProcessingNode.InputPacket input = (ProcessingNode.InputPacket) this.argument;
                    // The request is read once so that every hand-off below, whether success or
                    // failure, carries the same request.
                    ProcessingRequest request = input.request();
                    ImageCaptureException failure;
                    try {
                        MainThreadExecutor mainExecutor;
                        Runnable task;
                        // Null output file options select in-memory processing, otherwise the
                        // result goes to a file. Either way, the outcome is handed back on the main
                        // executor.
                        if (input.request().outputFileOptions == null) {
                            ImageProxy image = node.processInMemory(input);
                            mainExecutor = CameraXExecutors.mainThreadExecutor();
                            task = new PostedTask(13, request, image);
                        } else {
                            ImageCapture.OutputFileResults results = node.processOnDisk(input);
                            mainExecutor = CameraXExecutors.mainThreadExecutor();
                            task = new TaskRunner(13, request, results);
                        }
                        // Processing itself runs on the thread executing this task; only the
                        // outcome is moved onto the main thread.
                        mainExecutor.execute(task);
                        return;
                    } catch (ImageCaptureException e) {
                        CameraXExecutors.mainThreadExecutor().execute(new PostedTask(14, request, e));
                        return;
                    } catch (OutOfMemoryError e) {
                        failure = new ImageCaptureException(0, "Processing failed due to low memory.", e);
                    } catch (RuntimeException e) {
                        failure = new ImageCaptureException(0, "Processing failed.", e);
                    }
                    CameraXExecutors.mainThreadExecutor().execute(new PostedTask(14, request, failure));
                    return;
                }
                case 13: {
                    ProcessingRequest request = (ProcessingRequest) this.target;
                    ImageCapture.OutputFileResults results = (ImageCapture.OutputFileResults) this.argument;
                    RequestWithCallback callback = (RequestWithCallback) request.callback;
                    // Throws unless this runs on the main thread, which is where kind 12 posts it.
                    Threads.checkMainThread();
                    // An aborted request drops its final result without notifying anyone.
                    if (callback.aborted) {
                        return;
                    }
                    // Ordering rule: the capture future must already be done before the final
                    // result arrives, or an IllegalStateException is thrown.
                    Preconditions.checkState(callback.captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    // The callback is marked complete first, and the result is then delivered on
                    // the executor that the picture request supplied.
                    callback.markComplete();
                    TakePictureRequest target = callback.target;
                    target.executor().execute(new PostedTask(16, target, results));
                    return;
                }
                case 14: {
                    TakePictureManager manager = (TakePictureManager) this.target;
                    ProcessingRequest request = (ProcessingRequest) this.argument;
                    ImagePipeline pipeline = manager.pipeline;
                    // Must run on the main thread. The request is passed back to the pipeline's
                    // request consumer.
                    Threads.checkMainThread();
                    pipeline.edge.requestConsumer.accept(request);
                    return;
                }
                case 15: {
                    TakePictureRequest target = (TakePictureRequest) this.target;
                    ImageCaptureException failure = (ImageCaptureException) this.argument;
                    // Exactly one callback must be set. If only the in-memory callback exists, it
                    // gets onError. If only the on-disk callback exists, it gets onError. If both
                    // or neither are set, an IllegalStateException is thrown.
                    boolean hasInMemoryCallback = target.inMemoryCallback() != null;
                    boolean hasOnDiskCallback = target.onDiskCallback() != null;
                    if (hasInMemoryCallback && !hasOnDiskCallback) {
                        ImageCapture.OnImageCapturedCallback inMemoryCallback = target.inMemoryCallback();
                        Objects.requireNonNull(inMemoryCallback);
                        inMemoryCallback.onError(failure);
                        return;
                    } else if (!hasOnDiskCallback || hasInMemoryCallback) {
                        throw new IllegalStateException("One and only one callback is allowed.");
                    } else {
                        ImageCapture.OnImageSavedCallback onDiskCallback = target.onDiskCallback();
                        Objects.requireNonNull(onDiskCallback);
                        onDiskCallback.onError(failure);
                        return;
                    }
                }
                case 16: {
                    TakePictureRequest target = (TakePictureRequest) this.target;
                    ImageProxy image = (ImageProxy) this.argument;
                    ImageCapture.OnImageCapturedCallback inMemoryCallback = target.inMemoryCallback();
                    // A missing in-memory callback or a null image throws NullPointerException
                    // before any callback runs.
                    Objects.requireNonNull(inMemoryCallback);
                    Objects.requireNonNull(image);
                    inMemoryCallback.onCaptureSuccess(image);
                    return;
                }
                case 17: {
                    DeferrableSurface surface = (DeferrableSurface) this.target;
                    String stackTrace = (String) this.argument;
                    try {
                        // Blocks until the surface's termination future finishes. On success it
                        // lowers the global used count and logs it together with the total count.
                        surface.terminationFuture.get();
                        surface.logCounts(DeferrableSurface.USED_COUNT.decrementAndGet(), DeferrableSurface.TOTAL_COUNT.get(), "Surface terminated");
                        return;
                    } catch (Exception e) {
                        Logger.e("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                        synchronized (surface.lock) {
                            throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, Boolean.valueOf(surface.closed), Integer.valueOf(surface.useCount)), e);
                        }
                    }
                }
                case 18: {
                    LiveDataObservable.LiveDataObserverAdapter wrapper = (LiveDataObservable.LiveDataObserverAdapter) this.target;
                    LiveDataObservable.Result result = (LiveDataObservable.Result) this.argument;
                    // A result that reaches an adapter which is no longer active is ignored.
                    if (wrapper.active.get()) {
                        Throwable error = result.error;
                        boolean isSuccess = error == null;
                        PreviewView.StreamState idle = PreviewView.StreamState.IDLE;
                        Observable.Observer valueObserver = wrapper.observer;
                        if (isSuccess) {
                            if (error != null) {
                                throw new IllegalStateException("Result contains an error. Does not contain a value.");
                            }
                            PreviewStreamStateObserver streamObserver = (PreviewStreamStateObserver) valueObserver;
                            CameraInternal.State state = (CameraInternal.State) result.value;
                            // CLOSING, CLOSED, RELEASING and RELEASED lead to the reset branch
                            // below. Every other state is checked for an opening state.
                            if (state != CameraInternal.State.CLOSING && state != CameraInternal.State.CLOSED && state != CameraInternal.State.RELEASING
                                    && state != CameraInternal.State.RELEASED) {
                                // Opening states start the streaming wait only when hasStartedFlow is
                                // false. This prevents a second chain while one is pending.
                                if ((state == CameraInternal.State.OPENING || state == CameraInternal.State.OPEN || state == CameraInternal.State.PENDING_OPEN)
                                        && !streamObserver.hasStartedFlow) {
                                    streamObserver.updatePreviewStreamState(idle);
                                    ArrayList list = new ArrayList<>();
                                    CameraInfoInternal cameraInfo = streamObserver.cameraInfo;
                                    // The chain first waits for streaming through StreamingWaiter,
                                    // which fills list. It then runs one asynchronous step and one
                                    // transform step, both on the main thread.
                                    FutureChain future = Futures.transform(FutureChain.from(CallbackToFutureAdapter.getFuture(new StreamingWaiter(streamObserver, cameraInfo, list)))
                                            .transformAsync(new FutureStep(2, streamObserver), CameraXExecutors.mainThreadExecutor()), new FutureStep(7, streamObserver), CameraXExecutors.mainThreadExecutor());
                                    // The chain is kept in flowFuture so a later close or error can
                                    // cancel it.
                                    streamObserver.flowFuture = future;
                                    // The callback shares the same list and camera info as the
                                    // waiter, so it sees what the waiter collected when the chain
                                    // finishes.
                                    StreamingCallback streamingCallback = new StreamingCallback(streamObserver, list, cameraInfo);
                                    MainThreadExecutor mainExecutor = CameraXExecutors.mainThreadExecutor();
                                    future.addListener(new Futures.CallbackListener<>(future, streamingCallback), mainExecutor);
                                    // The flag is set only after the chain and its listener are
                                    // attached. Later opening states then do nothing until a close
                                    // resets it.
                                    streamObserver.hasStartedFlow = true;
                                }
                            } else {
                                // On a closing or released state the stream goes idle. A running
                                // chain is cancelled without interrupting it and then cleared, and
                                // hasStartedFlow is reset so that the next opening state can start
                                // a new chain.
                                streamObserver.updatePreviewStreamState(idle);
                                if (streamObserver.hasStartedFlow) {
                                    streamObserver.hasStartedFlow = false;
                                    Future pending = streamObserver.flowFuture;
                                    if (pending != null) {
                                        pending.cancel(false);
                                        streamObserver.flowFuture = null;
                                    }
                                }
                            }
                        } else {
                            // An error result cancels and clears any pending chain and sets the
                            // state to idle. Unlike the closing branch, this branch leaves
                            // hasStartedFlow as it is.
                            PreviewStreamStateObserver streamObserver = (PreviewStreamStateObserver) valueObserver;
                            Future pending = streamObserver.flowFuture;
                            if (pending != null) {
                                pending.cancel(false);
                                streamObserver.flowFuture = null;
                            }
                            streamObserver.updatePreviewStreamState(idle);
                        }
                    }
                    return;
                }
                case 19:
                    Unreachable.raise(this.target);
                    // If raise ever returned, throw null would raise a NullPointerException
                    // instead of falling through into the next case.
                    throw null;
                case 20:
                    ((FontsContractCompat.FontRequestCallback) this.target).onTypefaceRetrieved((Typeface) this.argument);
                    return;
                case 21: {
                    String fragmentName = (String) this.target;
                    Violation violation = (Violation) this.argument;
                    // Throws if the violation is null, before anything is logged.
                    Intrinsics.checkNotNullParameter(violation, "$violation");
                    Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                    // The violation is thrown after it is logged, so the penalty ends execution on
                    // this thread.
                    throw violation;
                }
                case 22: {
                    JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                    JobParameters jobParameters = (JobParameters) this.argument;
                    // Passing false to jobFinished tells the job scheduler not to reschedule this
                    // job.
                    jobInfoSchedulerService.jobFinished(jobParameters, false);
                    return;
                }
                case 23: {
                    OptionalProvider optionalProvider = (OptionalProvider) this.target;
                    Provider provider = (Provider) this.argument;
                    // Provide may be called only once: the delegate must still be the EMPTY
                    // sentinel, and any later call throws.
                    if (optionalProvider.delegate != OptionalProvider.EMPTY) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    Deferred.DeferredHandler handler;
                    // The handler is taken and cleared and the delegate is set together under the
                    // provider's lock. The handler is then called outside the lock, so its code
                    // never runs while the lock is held.
                    synchronized (optionalProvider) {
                        handler = optionalProvider.handler;
                        optionalProvider.handler = null;
                        optionalProvider.delegate = provider;
                    }
                    handler.handle(provider);
                    return;
                }
                case 24: {
                    Callable callable = (Callable) this.target;
                    SettableTask.Completion completion = (SettableTask.Completion) this.argument;
                    try {
                        // Either the callable's value or any Exception it throws ends up in the
                        // completion. Errors are not caught and leave through sneakyThrow.
                        Object value = callable.call();
                        completion.set(value);
                    } catch (Exception e) {
                        completion.setException(e);
                    }
                    return;
                }
                case 25: {
                    Runnable runnable = (Runnable) this.target;
                    SettableTask.Completion completion = (SettableTask.Completion) this.argument;
                    try {
                        runnable.run();
                        // A runnable has no value, so a successful run completes with null.
                        completion.set(null);
                    } catch (Exception e) {
                        completion.setException(e);
                    }
                    return;
                }
                case 26: {
                    PhotoCaptureActivity activity = (PhotoCaptureActivity) this.target;
                    Future future = (ListenableFuture) this.argument;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(future, "$cameraProviderFuture");
                    // Blocks until the camera provider future completes. Its checked exceptions
                    // leave run through sneakyThrow.
                    activity.cameraProvider = (ProcessCameraProvider) future.get();
                    Preview.Builder previewBuilder = new Preview.Builder();
                    Preview preview = previewBuilder.build();
                    ActivityPhotoCaptureBinding binding = activity.viewBinding;
                    // A lateinit-style guard: an unset binding throws
                    // UninitializedPropertyAccessException. The throw null after it is never
                    // reached. The same pattern repeats below.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    preview.setSurfaceProvider(binding.viewFinder.getSurfaceProvider());
                    activity.preview = preview;
                    ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
                    Size size = new Size(1080, 1920);
                    captureBuilder.setTargetResolution(size);
                    captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
                    // Requests a portrait target resolution and minimal capture latency for still
                    // capture.
                    activity.imageCapture = captureBuilder.build();
                    ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
                    ImageAnalysis imageAnalysis = analysisBuilder.build();
                    ExecutorService executor = activity.cameraExecutor;
                    if (executor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraExecutor");
                        throw null;
                    }
                    // The analyzer runs on the activity's camera executor, and that executor must
                    // be set before this point.
                    imageAnalysis.setAnalyzer(executor, new PhotoCaptureActivity.LuminosityAnalyzer(NoOpNumberHandler.INSTANCE));
                    ProcessCameraProvider provider = activity.cameraProvider;
                    boolean hasCamera;
                    // The back camera is chosen only when a provider exists and reports a matching
                    // camera; otherwise the front camera is used. For example, a null provider
                    // gives hasCamera false and so DEFAULT_FRONT_CAMERA.
                    if (provider != null) {
                        CameraSelector backCamera = CameraSelector.DEFAULT_BACK_CAMERA;
                        boolean found = false;
                        try {
                            // A false answer is turned into IllegalArgumentException. That, or the
                            // same exception from hasCamera, is caught and leaves found false.
                            if (!provider.hasCamera(backCamera)) throw new IllegalArgumentException();
                            found = true;
                        } catch (IllegalArgumentException e) {
                            // no available camera matches the selector
                        }
                        hasCamera = found;
                    } else {
                        hasCamera = false;
                    }
                    CameraSelector select = hasCamera ? CameraSelector.DEFAULT_BACK_CAMERA : CameraSelector.DEFAULT_FRONT_CAMERA;
                    Intrinsics.checkNotNullExpressionValue(select, "if (cameraProvider?.hasC\u2026RONT_CAMERA\n            }");
                    // All earlier use cases are unbound before the new set is bound. Any failure
                    // here is only logged, and setup carries on.
                    try {
                        ProcessCameraProvider unbindProvider = activity.cameraProvider;
                        if (unbindProvider != null) {
                            unbindProvider.unbindAll();
                        }
                        ProcessCameraProvider bindProvider = activity.cameraProvider;
                        if (bindProvider != null) {
                            bindProvider.bindToLifecycle(activity, select, activity.preview, activity.imageCapture, imageAnalysis);
                        }
                    } catch (Exception e) {
                        AppLog.Tree tree = AppLog.TREE;
                        Object[] args = {"Use case binding failed", e};
                        tree.log(activity.logTag, args);
                    }
                    try {
                        ProcessCameraProvider cameraProvider = activity.cameraProvider;
                        // Binds the use cases with the chosen selector and keeps the returned
                        // Camera, which the flash check reads. The camera stays null when there is
                        // no provider.
                        activity.camera = cameraProvider != null ? cameraProvider.bindToLifecycle(activity, select, activity.preview, activity.imageCapture, imageAnalysis) : null;
                        Preview currentPreview = activity.preview;
                        if (currentPreview != null) {
                            ActivityPhotoCaptureBinding previewBinding = activity.viewBinding;
                            if (previewBinding != null) {
                                // The preview is connected to the viewfinder's surface provider
                                // again after binding.
                                currentPreview.setSurfaceProvider(previewBinding.viewFinder.getSurfaceProvider());
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                                throw null;
                            }
                        }
                        Camera camera = activity.camera;
                        // Stays null when there is no bound camera or no camera info, and the
                        // flash icon then remains hidden.
                        Boolean hasFlash = null;
                        if (camera != null) {
                            CameraInfo cameraInfo = camera.getCameraInfo();
                            if (cameraInfo != null) {
                                hasFlash = cameraInfo.hasFlashUnit();
                            }
                        }
                        ImageView flashImage = activity.flashImage;
                        if (flashImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("flashImage");
                            throw null;
                        }

                        // The flash icon starts hidden and stays hidden when flash support is
                        // unknown.
                        flashImage.setVisibility(View.GONE);
                        if (hasFlash != null) {
                            boolean flash = hasFlash.booleanValue();
                            if (flash) {
                                ImageView shownFlashImage = activity.flashImage;
                                if (shownFlashImage == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("flashImage");
                                    throw null;
                                }

                                shownFlashImage.setVisibility(View.VISIBLE);
                            } else {
                                ImageView hiddenFlashImage = activity.flashImage;
                                if (hiddenFlashImage == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("flashImage");
                                    throw null;
                                }

                                hiddenFlashImage.setVisibility(View.GONE);
                            }
                        }

                        ActivityPhotoCaptureBinding finderBinding = activity.viewBinding;
                        if (finderBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }

                        PreviewView viewFinder = finderBinding.viewFinder;
                        Intrinsics.checkNotNullExpressionValue(viewFinder, "viewBinding.viewFinder");
                        // Once the viewfinder has a measured size, the focus touch listener is
                        // attached straight away. Before the first layout, when width or height is
                        // 0, FocusSetupListener waits for a global layout pass instead.
                        if (viewFinder.getMeasuredWidth() > 0 && viewFinder.getMeasuredHeight() > 0) {
                            ActivityPhotoCaptureBinding touchBinding = activity.viewBinding;
                            if (touchBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                                throw null;
                            }

                            touchBinding.viewFinder.setOnTouchListener(new FocusTouchListener(activity));
                        } else {
                            viewFinder.getViewTreeObserver().addOnGlobalLayoutListener(new FocusSetupListener(viewFinder, activity));
                        }
                    } catch (Exception e) {
                        // Any failure after binding is printed and logged. The switch-camera setup
                        // below still runs.
                        e.printStackTrace();
                        AppLog.TREE.log("Use case binding failed" + e);
                    }

                    View switchCameraButton = activity.switchCameraImage;
                    if (switchCameraButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("switchCameraButton");
                        throw null;
                    }
                    // The button is disabled now and enabled again 3000 ms later through a delayed
                    // post on the view. The second disable does not cancel that post.
                    switchCameraButton.setEnabled(false);
                    switchCameraButton.postDelayed(() -> switchCameraButton.setEnabled(true), 3000L);
                    switchCameraButton.setEnabled(false);
                    switchCameraButton.setOnClickListener(new CaptureClickListener(activity, 1));
                    return;
                }
                case 27: {
                    NetworkTimeClient.Listener listener = (NetworkTimeClient.Listener) this.target;
                    TimeZone timeZone = (TimeZone) this.argument;
                    Intrinsics.checkNotNullParameter(listener, "$_listener");
                    // Holds the computed network time for this request.
                    NetworkTimeClient timeClient = new NetworkTimeClient(listener);
                    DatagramSocket datagramSocket = null;
                    boolean ok = false;
                    try {
                        datagramSocket = new DatagramSocket();
                        // Waits at most 5000 ms for a reply. A timeout throws from receive and is
                        // handled by the catch below.
                        datagramSocket.setSoTimeout(5000);
                        // Host and port can be overridden through the ntp.host and ntp.port system
                        // properties. The port defaults to 123, the standard NTP port.
                        InetAddress address = InetAddress.getByName(System.getProperty("ntp.host", "time.google.com"));
                        Intrinsics.checkNotNullExpressionValue(address, "getByName(host)");
                        // NTP packets are 48 bytes. The same buffer is used for the request and
                        // then overwritten by the reply.
                        byte[] buffer = new byte[48];
                        DatagramPacket outputPacket = new DatagramPacket(buffer, buffer.length, address, Integer.getInteger("ntp.port", 123));
                        // NTP header: version 3, client mode
                        buffer[0] = 27;
                        // Wall-clock time goes into the request, while elapsedRealtime, which is
                        // monotonic, measures the round trip.
                        long now = System.currentTimeMillis();
                        long sentElapsed = SystemClock.elapsedRealtime();
                        NetworkTimeClient.writeTimestamp(buffer, now);
                        datagramSocket.send(outputPacket);
                        DatagramPacket inputPacket = new DatagramPacket(buffer, buffer.length);
                        datagramSocket.receive(inputPacket);
                        long receivedElapsed = SystemClock.elapsedRealtime();
                        // The local time at the moment of receipt is estimated as the send wall
                        // time plus the round trip.
                        long roundTripTime = (receivedElapsed - sentElapsed);
                        long currTime = (now + roundTripTime);
                        long originateTime = NetworkTimeClient.readTimestamp(24, buffer);
                        long receiveTime = NetworkTimeClient.readTimestamp(32, buffer);
                        long transmitTime = NetworkTimeClient.readTimestamp(40, buffer);
                        // Standard NTP offset, halved below. For example, with originate 1000,
                        // receive 1600, transmit 1610 and currTime 1100, the sum is 600 + 510 =
                        // 1110, so networkTime = 1100 + 555 = 1655. The division truncates toward
                        // zero.
                        long clockOffset = (receiveTime - originateTime) + (transmitTime - currTime);
                        timeClient.networkTime = currTime + (clockOffset / 2);
                        ok = true;
                    } catch (Exception e) {
                        // Any failure, such as an unknown host, a send error or a timeout, is
                        // reported on the main thread. ok stays false, so no result is posted.
                        new Handler(Looper.getMainLooper()).post(new PostedTask(28, timeClient, e));
                    } finally {
                        // Once the socket has been created, it is closed on both the success path
                        // and the failure path.
                        if (datagramSocket != null) {
                            datagramSocket.close();
                        }
                    }
                    if (ok) {
                        long nowAsPerDeviceTimeZone = timeClient.networkTime;
                        // The shared formatter is cloned because SimpleDateFormat is not
                        // thread-safe and setTimeZone would otherwise change the shared instance.
                        SimpleDateFormat format = (SimpleDateFormat) NetworkTimeClient.SIMPLE_DATE_FORMAT.clone();
                        // The zone is set on this request's own copy of the shared formatter, so
                        // rawDate and the parse below both use the given zone.
                        format.setTimeZone(timeZone);
                        String rawDate = format.format(Long.valueOf(nowAsPerDeviceTimeZone));
                        Intrinsics.checkNotNullExpressionValue(rawDate, "SIMPLE_DATE_FORMAT.format(nowAsPerDeviceTimeZone)");
                        try {
                            // The formatted string is parsed back into a Date. The listener
                            // receives both forms on the main thread.
                            Date parsedDate = format.parse(rawDate);
                            Intrinsics.checkNotNullExpressionValue(parsedDate, "SIMPLE_DATE_FORMAT.parse(rawDate)");
                            new Handler(Looper.getMainLooper()).post(new DispatchTask(listener, rawDate, parsedDate, 5));
                        } catch (ParseException e) {
                            // A parse failure is posted as kind 28, which the default case turns
                            // into a null result.
                            new Handler(Looper.getMainLooper()).post(new TaskRunner(28, listener, e));
                        }
                    }
                    return;
                }
                // Handles kind 28 and any kind not listed above. The listener is given a null
                // result.
                default: {
                    NetworkTimeClient.Listener listener = (NetworkTimeClient.Listener) this.target;
                    ParseException e = (ParseException) this.argument;
                    Intrinsics.checkNotNullParameter(listener, "$_listener");
                    Intrinsics.checkNotNullParameter(e, "$e");
                    listener.onResult(null);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and the throw only keeps the compiler satisfied. The
            // original throwable leaves run unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is never checked, so checked throwables pass
        // through without being wrapped.
        throw (T) thrown;
    }
}
