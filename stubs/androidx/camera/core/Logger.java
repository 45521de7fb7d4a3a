// Stand-in for CameraX's Logger (an AAR-only library): error reports go to the Android log.
package androidx.camera.core;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
