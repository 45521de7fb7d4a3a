package app.photocapture;

/**
 * Function that takes a number and ignores it.
 */
public final class NoOpNumberHandler extends q8.g_2 implements p8.l_2 {
    public static final NoOpNumberHandler INSTANCE = new NoOpNumberHandler();

    public NoOpNumberHandler() {
        super(1);
    }

    /**
     * Input must be a Number, or the cast throws. The value is discarded and g8.g_2.a is returned.
     */
    @Override
    public final Object c(Object obj) {
        ((Number) obj).doubleValue();
        return g8.g_2.a;
    }
}
