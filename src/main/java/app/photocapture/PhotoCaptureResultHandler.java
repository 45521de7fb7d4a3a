package app.photocapture;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.widget.Toast;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

import java.io.File;

import x3.m_2;

public final class PhotoCaptureResultHandler implements
        q4.e_2,
        androidx.activity.result.b_2,
        m7.b_2.a_2 {
    public final PhotoCaptureActivity activity;

    public PhotoCaptureResultHandler(PhotoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object obj) {
        // obj must be a non-null Boolean, or the cast or unboxing throws.
        boolean isGranted = ((Boolean) obj);
        if (isGranted) {
            // If permission is granted but there is no previewBitmap, nothing happens.
            if (activity.previewBitmap != null) {
                File file = c4.a_2.T(activity, activity.previewBitmap);
                activity.photoFile = file;
                // loadPhoto receives null when T returns no file.
                activity.loadPhoto(file != null ? file.getPath() : null);
            }
        } else {
            Toast.makeText(activity, "Storage Permission required", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void f(Exception ex) {
        t9.a_2.a.a("Location exception " + ex.getMessage());
        // Only v3.g_2 carries a PendingIntent to start. Other exceptions are only logged.
        if (ex instanceof v3.g_2) {
            try {
                PendingIntent pendingIntent =
                        ((v3.g_2) ex).o.r;
                if (pendingIntent != null) {
                    m_2.h(pendingIntent);
                    // Request code 100 must match the activity's result handling. A
                    // SendIntentException is swallowed.
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 100, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
