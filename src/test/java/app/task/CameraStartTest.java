/*
 * Launches PhotoCaptureActivity with camera and location permissions granted and checks how the
 * camera starts. The back lens is bound with a preview and an image capture. The viewfinder gets a
 * FocusTouchListener and the switch-camera image a CaptureClickListener. The switch starts
 * disabled and turns on after 3 s of main-looper time, which the test pins between 2900 ms and
 * 3000 ms.
 */
package app.task;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static androidx.camera.core.CameraSelector.LENS_FACING_BACK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.photocapture.CaptureClickListener;
import app.photocapture.FocusTouchListener;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraStartTest {
    @Test
    public void startBindsTheBackCameraWiresFocusAndEnablesSwitchAfterThreeSeconds() {
        // The grants come before setup, so the activity already holds them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        // Runs the work that binding posted to the main looper, so camera, preview and
        // imageCapture are set before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LENS_FACING_BACK, activity.camera.getCameraInfo().getLensFacing());
        assertNotNull(activity.preview);
        assertNotNull(activity.imageCapture);
        assertTrue(shadowOf(activity.viewBinding.viewFinder).getOnTouchListener() instanceof FocusTouchListener);
        assertTrue(shadowOf(activity.switchCameraImage).getOnClickListener() instanceof CaptureClickListener);
        assertFalse(activity.switchCameraImage.isEnabled());
        // idleFor moves the paused main looper's clock forward. At 2900 ms the button is still
        // off; 100 ms more, 3000 ms in all, turns it on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.switchCameraImage.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.switchCameraImage.isEnabled());
    }
}
