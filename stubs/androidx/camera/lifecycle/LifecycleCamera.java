// Stand-in for CameraX's LifecycleCamera (an AAR-only library): one lens of the stand-in device,
// with its state, torch and the last focus/metering action it was given.
package androidx.camera.lifecycle;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.TorchState;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

public final class LifecycleCamera implements Camera, CameraInfo, CameraControl {
    private final int lensFacing;
    private final boolean flashUnit;
    private final MutableLiveData<CameraState> cameraState = new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN));
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    /** The last action given to startFocusAndMetering, or null. */
    public FocusMeteringAction focusMeteringAction;

    LifecycleCamera(int lensFacing, boolean flashUnit) {
        this.lensFacing = lensFacing;
        this.flashUnit = flashUnit;
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public MutableLiveData<CameraState> getCameraState() {
        return cameraState;
    }

    @Override
    public MutableLiveData<Integer> getTorchState() {
        return torchState;
    }

    @Override
    public boolean hasFlashUnit() {
        return flashUnit;
    }

    @Override
    public int getLensFacing() {
        return lensFacing;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        // With no flash unit this still returns a succeeded future and leaves the torch off,
        // whereas CameraX fails the future with an IllegalStateException.
        if (flashUnit) {
            torchState.setValue(torch ? TorchState.ON : TorchState.OFF);
        }
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
        // Only records the action and completes at once with no result, while CameraX runs focus
        // and metering and its future yields a FocusMeteringResult.
        focusMeteringAction = action;
        return Futures.immediateFuture(null);
    }
}
