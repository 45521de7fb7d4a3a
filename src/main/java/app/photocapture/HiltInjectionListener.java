/*
 * Runs Hilt field injection for the capture activity the first time a context becomes available.
 */
package app.photocapture;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

public final class HiltInjectionListener implements OnContextAvailableListener {
    public final BaseHiltActivity activity;

    public HiltInjectionListener(BaseHiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The injected flag stops repeated context callbacks from injecting twice. The casts throw
        // if the activity is not a PhotoCaptureActivity or if its component is not a
        // PhotoCaptureActivityInjector.
        if (!activity.injected) {
            activity.injected = true;
            ((PhotoCaptureActivityInjector) activity.generatedComponent())
                    .injectPhotoCaptureActivity((PhotoCaptureActivity) activity);
        }
    }
}
