// Stand-in for CameraX's ImagePipeline (an AAR-only library): its input edge hands each capture
// request to the request consumer.
package androidx.camera.core.imagecapture;

import androidx.core.util.Consumer;

public final class ImagePipeline {
    public final Edge edge;

    public ImagePipeline(Consumer<ProcessingRequest> requestConsumer) {
        this.edge = new Edge(requestConsumer);
    }

    public static final class Edge {
        public final Consumer<ProcessingRequest> requestConsumer;

        Edge(Consumer<ProcessingRequest> requestConsumer) {
            this.requestConsumer = requestConsumer;
        }
    }
}
