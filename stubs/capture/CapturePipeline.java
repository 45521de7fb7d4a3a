// Stand-in for CameraX's ImagePipeline (an AAR-only library): its input edge hands each capture
// request to the request consumer.
package capture;

import function.Sink;

public final class CapturePipeline {
    public final Edge edge;

    public CapturePipeline(Sink<PendingRequest> requestConsumer) {
        this.edge = new Edge(requestConsumer);
    }

    public static final class Edge {
        public final Sink<PendingRequest> requestConsumer;

        Edge(Sink<PendingRequest> requestConsumer) {
            this.requestConsumer = requestConsumer;
        }
    }
}
