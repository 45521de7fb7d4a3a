// Stand-in for CameraX's ImageSaver (an AAR-only library): tells its callback where a capture was saved.
package androidx.camera.core;

public final class ImageSaver {
    public final ImageCapture.OnImageSavedCallback mCallback;

    public ImageSaver(ImageCapture.OnImageSavedCallback callback) {
        mCallback = callback;
    }
}
