// Stand-in for AndroidX core's Preconditions (an AAR-only library): a state check.
package androidx.core.util;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
