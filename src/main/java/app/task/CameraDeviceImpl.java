package app.task;

import java.util.ArrayList;
import java.util.List;

// A camera device that takes capture requests while its control is in use.
public final class CameraDeviceImpl {

    public final CaptureControl control;
    public final List<Object> submittedRequests = new ArrayList<>();

    public CameraDeviceImpl(CaptureControl control) {
        this.control = control;
    }

    public void submitCaptureRequests(List requests) {
        submittedRequests.addAll(requests);
    }
}
