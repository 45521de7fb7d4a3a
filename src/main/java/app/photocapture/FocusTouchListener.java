package app.photocapture;

import android.graphics.PointF;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alvario.timeprint.databinding.ActivityPhotoCaptureBinding;
import com.alvario.timeprint.home.view.PhotoCaptureActivity;

import t.o0_2;
import t.v0_2;
import t.w_2;

public final class FocusTouchListener implements View.OnTouchListener {
    public final PhotoCaptureActivity activity;

    public FocusTouchListener(PhotoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return switch (motionEvent.getAction()) {
            // Returning true on DOWN keeps the gesture's later events coming to this view. Without
            // it, ACTION_UP would never arrive.
            case MotionEvent.ACTION_DOWN -> true;
            case MotionEvent.ACTION_UP -> {
                ActivityPhotoCaptureBinding binding = activity.viewBinding;
                if (binding == null) q8.f_2.k("viewBinding");
                final float width = binding.previewView.getWidth();
                binding = activity.viewBinding;
                if (binding == null) q8.f_2.k("viewBinding");

                // The factory uses the preview's current width and height, so touch coordinates in
                // view pixels map onto the preview area.
                v0_2 factory = new v0_2(width, binding.previewView.getHeight());

                PointF point = factory.a(motionEvent.getX(), motionEvent.getY());

                o0_2 meteringPoint = new o0_2(
                        point.x,
                        point.y,
                        factory.a
                );

                // setX and setY place the rectangle's top-left corner at the touch point, not its
                // centre.
                final float x = motionEvent.getX();
                // Each tap starts a new timer, which shows the rectangle now and hides it after
                // about 2000 ms.
                activity.countDownTimer = new FocusRectangleTimer(activity).start();
                final float y = motionEvent.getY();

                ImageView focusView = activity.focusRectangleView;
                if (focusView == null) {
                    q8.f_2.k("focusRectangleView");
                }
                focusView.setX(x);
                focusView = activity.focusRectangleView;
                if (focusView == null) {
                    q8.f_2.k("focusRectangleView");
                }
                focusView.setY(y);
                t.g_2 camera = activity.camera;
                // With no camera or camera control, the rectangle still appears but no focus
                // request is sent.
                if (camera != null) {
                    t.i_2 cameraControl = camera.a();
                    if (cameraControl != null) {
                        w_2.a_2 builder = new w_2.a_2(meteringPoint);
                        builder.d = 0L;
                        cameraControl.b(new w_2(builder));
                    }
                }

                yield true;
            }
            // MOVE, CANCEL and other actions are not consumed.
            default -> false;
        };
    }

    /** Keeps the focus rectangle visible for two seconds, then hides it. */
    public static final class FocusRectangleTimer extends CountDownTimer {
        public final PhotoCaptureActivity activity;

        public FocusRectangleTimer(PhotoCaptureActivity activity) {
            // 2000 ms total with 1000 ms ticks: onTick fires at start and near 1000 ms, then
            // onFinish hides the view at 2000 ms.
            super(2000L, 1000L);
            this.activity = activity;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            ImageView view = activity.focusRectangleView;
            if (view == null) q8.f_2.k("focusRectangleView");
            // The view is made visible on every tick, so it appears as soon as the timer starts.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onFinish() {
            ImageView view = activity.focusRectangleView;
            if (view == null) q8.f_2.k("focusRectangleView");
            view.setVisibility(View.GONE);
        }
    }
}
