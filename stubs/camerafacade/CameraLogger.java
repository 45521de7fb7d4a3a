// Stand-in for CameraX's Logger (an AAR-only library): error reports go to the Android log.
package camerafacade;

import android.util.Log;

public final class CameraLogger {
    private CameraLogger() {
    }

    public static void report(String tag, String message) {
        Log.e(tag, message);
    }
}
