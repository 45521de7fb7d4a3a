// Stand-in for CameraX's CameraInfo (an AAR-only library).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<CameraState> getCameraState();

    LiveData<Integer> getTorchState();

    boolean hasFlashUnit();

    int getLensFacing();
}
