/*
 * Writes debug and error messages to the Android log through one shared instance; a null message
 * is logged as the text null.
 */
package logging;

import android.util.Log;

/** The app's tagged logger, one shared instance. */
public final class Logger {
    public static final Logger instance = new Logger();

    private Logger() {
    }

    public void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    /**
     * Errors logged without a tag use the tag Logger.
     */
    public void error(String message) {
        Log.e("Logger", String.valueOf(message));
    }
}
