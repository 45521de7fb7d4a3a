/*
 * Gathers three callbacks for the capture activity. The storage-permission result saves the
 * preview bitmap to a file and loads it. A location failure launches the resolution when one
 * exists. Device-info completion only logs. The handler reads the activity's previewBitmap and
 * writes its photoFile.
 */
package app.photocapture;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import device.DeviceInfo;

import java.io.File;

import logging.AppLog;
import utils.ImageUtils;

public final class PhotoCaptureResultHandler implements
        OnFailureListener,
        ActivityResultCallback<Boolean>,
        DeviceInfo.Callback {
    public final PhotoCaptureActivity activity;

    public PhotoCaptureResultHandler(PhotoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        // result must be a non-null Boolean, or the unboxing throws.
        boolean isGranted = result;
        if (isGranted) {
            // With no preview bitmap, a granted permission does nothing.
            if (activity.previewBitmap != null) {
                File file = ImageUtils.saveBitmapToFile(activity, activity.previewBitmap);
                // photoFile is overwritten even with null, which drops any earlier file reference.
                activity.photoFile = file;
                // loadPhoto receives null when saveBitmapToFile returns no file.
                activity.loadPhoto(file != null ? file.getPath() : null);
            }
        } else {
            Toast.makeText(activity, "Storage Permission required", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Exception ex) {
        // getMessage may return null, which is logged as the text null.
        AppLog.log("Location exception " + ex.getMessage());
        // Only ResolvableApiException carries a PendingIntent to start. Other exceptions are only
        // logged.
        if (ex instanceof ResolvableApiException) {
            try {
                PendingIntent pendingIntent =
                        ((ResolvableApiException) ex).getResolution();
                if (pendingIntent != null) {
                    // The result returns to the activity's onActivityResult with DEFAULT_CODE. No
                    // fill-in intent, flags or options are passed.
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), PhotoCaptureActivity.DEFAULT_CODE, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }

    @Override
    public final void onFinished(DeviceInfo info, Exception error) {
        // The error argument is not read. A null info is logged as Device null.
        AppLog.log("Device " + (info != null ? info.marketName : null));
    }
}
