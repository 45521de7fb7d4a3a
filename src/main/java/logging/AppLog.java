package logging;

import android.util.Log;

import java.util.Arrays;

/** The app's debug log: a static front for Kotlin callers and a tree that takes a tag and arguments. */
public final class AppLog {
    public static final Tree TREE = new Tree();

    private AppLog() {
    }

    public static void log(String message) {
        TREE.log(message);
    }

    public static final class Tree {
        public void log(String tag, Object... args) {
            Log.d(tag, Arrays.toString(args));
        }

        public void log(String message) {
            Log.d("AppLog", String.valueOf(message));
        }
    }
}
