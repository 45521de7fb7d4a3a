/*
 * Runs one posted action chosen by kind: passing an in-memory capture result on, passing a capture
 * failure on, handing a saved-file result to the request's disk callback, or, for any other kind,
 * reporting a null network time. Kinds 13 and 14 must run on the main thread, return silently when
 * the callback was aborted, mark it complete, and then post a TaskRunner to the request's own
 * executor, so the user-facing callback runs there.
 */
package app.task;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.imagecapture.ProcessingRequest;
import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.core.util.Preconditions;
import androidx.camera.core.impl.utils.Threads;
import time.NetworkTimeClient;

import java.util.Objects;

// Runs one of several small tasks posted to an executor, chosen by its kind.
public final class PostedTask implements Runnable {

    /**
     * target and argument are untyped, and each case casts them, so a kind paired with the wrong
     * objects throws ClassCastException when run.
     */
    private final int kind;
    private final Object target;
    private final Object argument;

    public PostedTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                // An in-memory result: the same checks as TaskRunner kind 13.
                ProcessingRequest request = (ProcessingRequest) target;
                ImageProxy image = (ImageProxy) argument;
                RequestWithCallback callback = (RequestWithCallback) request.callback;
                Threads.checkMainThread();
                if (callback.aborted) {
                    return;
                }
                // Reaching the final result before the image-captured step has completed the
                // future throws IllegalStateException here.
                Preconditions.checkState(callback.captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                callback.markComplete();
                TakePictureRequest captureTarget = callback.target;
                // Posts the image on as TaskRunner kind 16, without waiting for that executor.
                captureTarget.executor().execute(new TaskRunner(16, captureTarget, image));
                return;
            }
            case 14: {
                ProcessingRequest request = (ProcessingRequest) target;
                ImageCaptureException failure = (ImageCaptureException) argument;
                RequestWithCallback callback = (RequestWithCallback) request.callback;
                Threads.checkMainThread();
                if (callback.aborted) {
                    return;
                }
                callback.markComplete();
                TakePictureRequest captureTarget = callback.target;
                // Unlike kind 13, a failure does not require the capture future to be done first.
                captureTarget.executor().execute(new TaskRunner(15, captureTarget, failure));
                return;
            }
            case 16: {
                TakePictureRequest captureTarget = (TakePictureRequest) target;
                ImageCapture.OutputFileResults results = (ImageCapture.OutputFileResults) argument;
                ImageCapture.OnImageSavedCallback onDiskCallback = captureTarget.onDiskCallback();
                // A null callback or null results throws NullPointerException before onImageSaved
                // runs.
                Objects.requireNonNull(onDiskCallback);
                onDiskCallback.onImageSaved(Objects.requireNonNull(results));
                return;
            }
            // Every kind other than 13, 14 and 16 ends here and casts target to NetworkTimeClient.
            default: {
                // 28: a failed network time request reports null.
                NetworkTimeClient client = (NetworkTimeClient) target;
                client.listener.onResult(null);
            }
        }
    }
}
