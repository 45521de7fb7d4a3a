/*
 * Declares the injection hook the activity component implements for PhotoCaptureActivity.
 */
package app.photocapture;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

public interface PhotoCaptureActivityInjector {
    void injectPhotoCaptureActivity(PhotoCaptureActivity activity);
}
