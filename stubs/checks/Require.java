// Stand-in for AndroidX core's Preconditions (an AAR-only library): a state check.
package checks;

public final class Require {
    private Require() {
    }

    public static void state(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
