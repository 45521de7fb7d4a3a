// Stand-in for CameraX's TakePictureManager (an AAR-only library): forwards requests to its pipeline.
package capture;

public final class RequestForwarder {
    public final CapturePipeline pipeline;

    public RequestForwarder(CapturePipeline pipeline) {
        this.pipeline = pipeline;
    }
}
