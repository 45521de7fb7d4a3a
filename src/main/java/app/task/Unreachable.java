package app.task;

// Marks a path that must never run: it always throws.
public final class Unreachable {

    private Unreachable() {
    }

    // A Throwable is rethrown as it is, anything else ends in IllegalStateException.
    public static void raise(Object thrown) {
        if (thrown instanceof Throwable) {
            Unreachable.<RuntimeException>rethrow((Throwable) thrown);
        }
        throw new IllegalStateException(String.valueOf(thrown));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
