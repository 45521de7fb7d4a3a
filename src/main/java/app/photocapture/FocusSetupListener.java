/*
 * Waits until the camera preview has been laid out with a nonzero size. It then removes itself and
 * installs the tap-to-focus touch listener on the activity's view finder.
 */
package app.photocapture;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.camera.view.PreviewView;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

import databinding.ActivityPhotoCaptureBinding;

import kotlin.jvm.internal.Intrinsics;

public final class FocusSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final PhotoCaptureActivity activity;

    public FocusSetupListener(PreviewView view, PhotoCaptureActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Early layout passes may report zero size, so the listener stays registered until both
        // sides are positive. Metering points need real dimensions.
        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            // Removing the listener first keeps later layout passes from installing the touch
            // listener again.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ActivityPhotoCaptureBinding binding = activity.viewBinding;
            if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("viewBinding");

            FocusTouchListener listener = new FocusTouchListener(activity);
            binding.viewFinder.setOnTouchListener(listener);
        }
    }
}
