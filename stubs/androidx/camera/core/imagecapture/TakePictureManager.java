// Stand-in for CameraX's TakePictureManager (an AAR-only library): forwards requests to its pipeline.
package androidx.camera.core.imagecapture;

public final class TakePictureManager {
    public final ImagePipeline pipeline;

    public TakePictureManager(ImagePipeline pipeline) {
        this.pipeline = pipeline;
    }
}
