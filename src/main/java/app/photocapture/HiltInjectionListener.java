package app.photocapture;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

public final class HiltInjectionListener implements a.b_2 {
    public final BaseHiltActivity activity;

    public HiltInjectionListener(BaseHiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // The flag makes injection run at most once. The cast needs activity to be a
        // PhotoCaptureActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((PhotoCaptureActivityInjector) activity.f())
                    .injectPhotoCaptureActivity((PhotoCaptureActivity) activity);
        }
    }
}
