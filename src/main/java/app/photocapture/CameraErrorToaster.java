package app.photocapture;

import android.widget.Toast;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

import app.task.u_2;

import t.q_2;

public final class CameraErrorToaster extends q8.g_2 implements p8.l_2 {
    public final PhotoCaptureActivity activity;

    public CameraErrorToaster(PhotoCaptureActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object c(Object obj) {
        String message;
        q_2 state = (q_2) obj;
        u_2.f(state.b());
        q_2.a_2 error = state.a();
        // With no error, no toast is shown.
        if (error != null) {
            int code = error.b();
            // Only codes 1, 3, 5, 6 and 7 show a toast. Any other code, such as 2 or 4, shows
            // nothing.
            switch (code) {
                case 1:
                    message = "Max cameras in use";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    message = "Other recoverable error";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    message = "Camera disabled";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    message = "Fatal error";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    message = "Do not disturb mode enabled";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // Always returns g8.g_2.a, whatever the state.
        return g8.g_2.a;
    }
}
