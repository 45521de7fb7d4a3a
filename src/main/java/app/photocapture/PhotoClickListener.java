/*
 * Click handler shared by two screens and chosen by actionType. A value of 0 opens the preview
 * screen for a captured photo. Any other value deletes the shown file and closes the preview.
 */
package app.photocapture;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;
import com.alvario.timeprint.preview.PreviewActivity;

import java.io.File;

import logging.AppLog;

public final class PhotoClickListener implements View.OnClickListener {
    public final int actionType;
    public final String filePath;
    public final AppCompatActivity owner;

    public PhotoClickListener(String filePath, AppCompatActivity owner, int actionType) {
        this.actionType = actionType;
        this.filePath = filePath;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0 -> {
                // owner must be a PhotoCaptureActivity for action 0 and a PreviewActivity for any
                // other action, or the cast throws.
                PhotoCaptureActivity activity = (PhotoCaptureActivity) owner;

                // A null or empty path starts nothing.
                if (filePath != null && !filePath.isEmpty()) {
                    Intent intent = new Intent(activity, PreviewActivity.class);
                    intent.putExtra("filePath", filePath);
                    activity.startActivity(intent);
                }
            }

            default -> {
                PreviewActivity activity = (PreviewActivity) owner;

                // This branch does not check the path, so a null path makes the File constructor
                // throw NullPointerException.
                File file = new File(filePath);
                if (file.exists()) {
                    boolean deleted = file.delete();
                    AppLog.log("Image deleted " + deleted);
                }

                // The preview closes whether or not the file existed or was deleted.
                activity.finish();
            }
        }
    }
}
