// Stand-in for CameraX's ProcessCameraProvider (an AAR-only library): a device with the lenses
// and flash unit set below, which binds use cases to one of them.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProcessCameraProvider {
    /** Test hook: the lens facings of the stand-in device's cameras (back and front by default). */
    public static List<Integer> lensFacings = Arrays.asList(CameraSelector.LENS_FACING_BACK, CameraSelector.LENS_FACING_FRONT);
    /** Test hook: whether the stand-in device's cameras have a flash unit. */
    public static boolean flashUnit = true;

    private final Map<Integer, LifecycleCamera> cameras = new HashMap<>();
    private LifecycleCamera boundCamera;

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(new ProcessCameraProvider());
    }

    public boolean hasCamera(CameraSelector selector) {
        return lensFacings.contains(selector.getLensFacing());
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        int lens = selector.getLensFacing();
        if (!hasCamera(selector)) {
            throw new IllegalArgumentException("No available camera can be found for lens facing " + lens);
        }
        LifecycleCamera camera = cameras.get(lens);
        if (camera == null) {
            camera = new LifecycleCamera(lens, flashUnit);
            cameras.put(lens, camera);
        }
        if (boundCamera != null && boundCamera != camera) {
            throw new IllegalStateException("Use cases are already bound to another camera");
        }
        boundCamera = camera;
        return camera;
    }

    public void unbindAll() {
        boundCamera = null;
    }
}
