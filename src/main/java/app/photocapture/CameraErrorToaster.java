/*
 * Camera-state observer: when a CameraState carries an error, it shows a short toast on the
 * capture activity naming the kind of error. A state with no error shows nothing, and so does any
 * code outside the five handled here.
 */
package app.photocapture;

import android.widget.Toast;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

import androidx.camera.core.CameraState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CameraErrorToaster extends Lambda implements Function1 {
    public final PhotoCaptureActivity activity;

    public CameraErrorToaster(PhotoCaptureActivity activity) {
        // Arity 1 tells Kotlin's Lambda base that this function takes one argument.
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String message;
        // Anything other than a CameraState makes this cast throw ClassCastException.
        CameraState state = (CameraState) obj;
        CameraState.StateError error = state.getError();
        if (error != null) {
            int code = error.getCode();
            // Recoverable and fatal codes are handled alike: each only shows a toast, with no
            // retry or close of the camera.
            switch (code) {
                case CameraState.ERROR_MAX_CAMERAS_IN_USE:
                    message = "Max cameras in use";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case CameraState.ERROR_OTHER_RECOVERABLE_ERROR:
                    message = "Other recoverable error";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case CameraState.ERROR_CAMERA_DISABLED:
                    message = "Camera disabled";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case CameraState.ERROR_CAMERA_FATAL_ERROR:
                    message = "Fatal error";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED:
                    message = "Do not disturb mode enabled";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // Always returns Unit.INSTANCE, whatever the state.
        return Unit.INSTANCE;
    }
}
