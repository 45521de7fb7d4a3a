/*
 * Checks the capture screen's camera controls under Robolectric: lens switching, the flash icon
 * and torch, tap-to-focus, toasts for camera errors, and the luminosity analyzer. Each screen test
 * launches through start() and reads the bound camera by casting the activity's camera field to
 * LifecycleCamera. The flash test changes the static ProcessCameraProvider.flashUnit flag, and the
 * After hook sets it back.
 */
package com.alvario.timeprint.home.view;

import static androidx.camera.core.CameraSelector.LENS_FACING_BACK;
import static androidx.camera.core.CameraSelector.LENS_FACING_FRONT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.CameraState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.alvario.timeprint.R;

import java.nio.ByteBuffer;
import java.time.Duration;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoCaptureCameraTest {
    @After
    public void restoreFlashUnit() {
        // A failed assertion in the flash test would otherwise leave the flag false for every
        // later test in the same run.
        ProcessCameraProvider.flashUnit = true;
    }

    /** Starts the screen with its permissions and waits until the switch button is enabled. */
    private static PhotoCaptureActivity start() {
        // Granted before setup(), since a screen built without them asks for them and binds no
        // camera, as PhotoCaptureScreenTest shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        // idleFor advances the fake clock, so main-thread tasks posted with delays of up to three
        // seconds also run, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static LifecycleCamera camera(PhotoCaptureActivity activity) {
        return (LifecycleCamera) activity.camera;
    }

    @Test
    public void switchButtonRebindsTheOtherLens() {
        PhotoCaptureActivity activity = start();
        assertEquals(LENS_FACING_BACK, camera(activity).getLensFacing());
        assertTrue(activity.switchCameraImage.isEnabled());
        activity.switchCameraImage.performClick();
        assertEquals(LENS_FACING_FRONT, activity.lensFacing);
        assertEquals(LENS_FACING_FRONT, camera(activity).getLensFacing());
    }

    @Test
    public void flashIconShowsOnlyWithAFlashUnitAndTapsToggleTheTorch() {
        ProcessCameraProvider.flashUnit = false;
        assertEquals(View.GONE, start().flashImage.getVisibility());
        ProcessCameraProvider.flashUnit = true;
        PhotoCaptureActivity activity = start();
        assertEquals(View.VISIBLE, activity.flashImage.getVisibility());
        // Parallel tables indexed by tap: the first tap must turn the torch ON with the on icon,
        // and the second must turn it back OFF with the off icon.
        int[] torch = {TorchState.ON, TorchState.OFF};
        int[] icon = {R.drawable.ic_flash_on, R.drawable.ic_flash_off};
        for (int tap = 0; tap < 2; tap++) {
            activity.flashImage.performClick();
            assertEquals(torch[tap], (int) camera(activity).getTorchState().getValue());
            assertEquals(icon[tap], shadowOf(activity.flashImage.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tapFocusesThereAndShowsTheRectangleForTwoSeconds() {
        PhotoCaptureActivity activity = start();
        PreviewView finder = activity.viewBinding.viewFinder;
        // At a quarter of the width and half the height, a 400 by 800 finder gives x = 100 and y =
        // 400, which must normalize to 0.25 and 0.5.
        float x = finder.getWidth() / 4f, y = finder.getHeight() / 2f;
        finder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        finder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.focusRectangleView.getVisibility());
        // Delta 0: the rectangle's X and Y, its top-left corner, land exactly on the touch point
        // rather than centring on it.
        assertEquals(x, activity.focusRectangleView.getX(), 0);
        assertEquals(y, activity.focusRectangleView.getY(), 0);
        FocusMeteringAction action = camera(activity).focusMeteringAction;
        assertEquals(0.25f, action.getMeteringPointsAf().get(0).getX(), 1e-6);
        assertEquals(0.5f, action.getMeteringPointsAf().get(0).getY(), 1e-6);
        // Auto-cancel is off, so CameraX does not drop the focus on its own timer; only the
        // rectangle is hidden, after two seconds of fake time.
        assertFalse(action.isAutoCancelEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.focusRectangleView.getVisibility());
    }

    @Test
    public void cameraErrorsOneThreeFiveSixSevenToastTheirTexts() {
        PhotoCaptureActivity activity = start();
        // Indexed by error code: 1, 3, 5, 6 and 7 expect these texts, 2 and 4 expect no toast at
        // all (null), and the loop skips index 0.
        String[] texts = {null, "Max cameras in use", null, "Other recoverable error", null,
                "Camera disabled", "Fatal error", "Do not disturb mode enabled"};
        for (int code = 1; code < texts.length; code++) {
            // Reset for each code so that a null check is not fooled by the previous code's toast.
            ShadowToast.reset();
            camera(activity).getCameraState().setValue(
                    CameraState.create(CameraState.Type.CLOSED, CameraState.StateError.create(code)));
            assertEquals(texts[code], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void luminosityAnalyzerAveragesTheWholeFirstPlaneAndClosesTheFrame() {
        double[] luma = {-1};
        boolean[] closed = {false};
        // wrap with offset 1 and length 1 leaves position 1 and limit 2, so only the 0xFF byte is
        // remaining.
        ByteBuffer plane = ByteBuffer.wrap(new byte[] {0, (byte) 0xFF}, 1, 1);
        new PhotoCaptureActivity.LuminosityAnalyzer(value -> {
            luma[0] = value;
            return Unit.INSTANCE;
        }).analyze(new ImageProxy() {
            @Override
            public void close() {
                closed[0] = true;
            }

            @Override
            public PlaneProxy[] getPlanes() {
                return new PlaneProxy[] {() -> plane};
            }
        });
        // 127.5 is (0 + 255) / 2, so the analyzer must read from index 0 up to the limit and treat
        // bytes as unsigned; the remaining byte alone would give 255.
        assertEquals(127.5, luma[0], 0);
        // CameraX delivers no further frames to an analyzer until each frame is closed.
        assertTrue(closed[0]);
    }
}
