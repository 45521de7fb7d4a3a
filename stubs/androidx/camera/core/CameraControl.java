// Stand-in for CameraX's CameraControl (an AAR-only library).
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}
