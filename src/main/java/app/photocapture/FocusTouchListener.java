/*
 * Turns a tap on the camera preview into tap-to-focus. When the finger lifts, the tap becomes a
 * metering point, the focus rectangle moves to the tap, a timer shows it for about two seconds,
 * and the camera is asked to focus and meter there. The activity owns the timer, the rectangle
 * view, the binding and the camera. This listener reads them and replaces the timer.
 */
package app.photocapture;

import android.graphics.PointF;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

import databinding.ActivityPhotoCaptureBinding;

import kotlin.jvm.internal.Intrinsics;

public final class FocusTouchListener implements View.OnTouchListener {
    public final PhotoCaptureActivity activity;

    public FocusTouchListener(PhotoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_DOWN must be consumed for the view to deliver the matching ACTION_UP. Other
        // actions, such as moves, return false.
        return switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN -> true;
            case MotionEvent.ACTION_UP -> {
                ActivityPhotoCaptureBinding binding = activity.viewBinding;
                if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                final float width = binding.viewFinder.getWidth();

                // The view finder's size is used as the surface size, so tap coordinates in view
                // pixels map to normalized metering coordinates. For example, a tap at (540, 960)
                // on a 1080x1920 view becomes the centre point (0.5, 0.5).
                SurfaceOrientedMeteringPointFactory factory = new SurfaceOrientedMeteringPointFactory(width, binding.viewFinder.getHeight());

                PointF point = new PointF(motionEvent.getX(), motionEvent.getY());

                MeteringPoint meteringPoint = factory.createPoint(
                        point.x,
                        point.y,
                        MeteringPointFactory.getDefaultPointSize()
                );

                final float x = motionEvent.getX();
                // Each tap cancels the earlier timer and starts a new one, which shows the
                // rectangle now and hides it after about 2000 ms.
                if (activity.countDownTimer != null) activity.countDownTimer.cancel();
                activity.countDownTimer = new FocusRectangleTimer(activity).start();
                final float y = motionEvent.getY();

                ImageView focusView = activity.focusRectangleView;
                if (focusView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("focusRectangleView");
                }
                // The rectangle's top-left corner is placed at the tap, not its centre.
                focusView.setX(x);
                focusView.setY(y);
                // With no bound camera, the rectangle still shows but no focus request is sent.
                Camera camera = activity.camera;
                if (camera != null) {
                    CameraControl cameraControl = camera.getCameraControl();
                    if (cameraControl != null) {
                        // disableAutoCancel keeps this focus and metering in place, instead of
                        // letting it revert after the default timeout, until a later request
                        // replaces it.
                        cameraControl.startFocusAndMetering(new FocusMeteringAction.Builder(meteringPoint).disableAutoCancel().build());
                    }
                }

                yield true;
            }
            default -> false;
        };
    }

    /** Keeps the focus rectangle visible for two seconds, then hides it. */
    public static final class FocusRectangleTimer extends CountDownTimer {
        public final PhotoCaptureActivity activity;

        public FocusRectangleTimer(PhotoCaptureActivity activity) {
            // The timer runs 2000 ms in total with 1000 ms ticks. onTick fires when the timer
            // starts and about once a second after that, each time making the rectangle visible,
            // and onFinish hides it.
            super(2000L, 1000L);
            this.activity = activity;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            ImageView view = activity.focusRectangleView;
            if (view == null) Intrinsics.throwUninitializedPropertyAccessException("focusRectangleView");
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onFinish() {
            ImageView view = activity.focusRectangleView;
            if (view == null) Intrinsics.throwUninitializedPropertyAccessException("focusRectangleView");
            view.setVisibility(View.GONE);
        }
    }
}
