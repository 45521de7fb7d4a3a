// Stand-in for CameraX's ImageCapture (an AAR-only library): a capture writes or hands over a
// generated JPEG frame, and calls back on the given executor.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_FILE_IO = 1;

    ImageCapture() {
    }

    /**
     * Writes the file on the calling thread and only then posts the callback, while CameraX
     * captures asynchronously; the metadata's mirroring and location are not applied.
     */
    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        try (OutputStream out = new FileOutputStream(options.file)) {
            writeFrame(out);
            executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file))));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write the capture", e)));
        }
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeFrame(out);
        ByteBuffer jpeg = ByteBuffer.wrap(out.toByteArray());
        executor.execute(() -> callback.onCaptureSuccess(new ImageProxy() {
            @Override
            public void close() {
            }

            @Override
            public PlaneProxy[] getPlanes() {
                return new PlaneProxy[] {() -> jpeg};
            }
        }));
    }

    private static void writeFrame(OutputStream out) {
        // Every capture is the same 480 by 640 dark grey frame at JPEG quality 90, not a camera
        // image.
        Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
    }

    public static final class Builder {
        /**
         * Builder settings are ignored here, so they do not shape the capture as they do in
         * CameraX.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static final class Metadata {
        private boolean reversedHorizontal;
        private Location location;

        public boolean isReversedHorizontal() {
            return reversedHorizontal;
        }

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
    }

    public static final class OutputFileOptions {
        final File file;
        final Metadata metadata;

        OutputFileOptions(File file, Metadata metadata) {
            this.file = file;
            this.metadata = metadata;
        }

        public static final class Builder {
            private final File file;
            private Metadata metadata = new Metadata();

            public Builder(File file) {
                this.file = file;
            }

            public Builder setMetadata(Metadata metadata) {
                this.metadata = metadata;
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, metadata);
            }
        }
    }

    public static class OutputFileResults {
        /**
         * The saved URI is dropped, while CameraX's results return it from getSavedUri.
         */
        public OutputFileResults(Uri savedUri) {
        }
    }

    public static final class ImageCaptureRequest {
        public final OnImageCapturedCallback mCallback;

        public ImageCaptureRequest(OnImageCapturedCallback callback) {
            mCallback = callback;
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }
}
