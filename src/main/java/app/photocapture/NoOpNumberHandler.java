package app.photocapture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function that takes a number and ignores it.
 */
public final class NoOpNumberHandler extends Lambda implements Function1 {
    public static final NoOpNumberHandler INSTANCE = new NoOpNumberHandler();

    public NoOpNumberHandler() {
        super(1);
    }

    /**
     * Input must be a Number, or the cast throws. The value is discarded and Unit.INSTANCE is
     * returned.
     */
    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).doubleValue();
        return Unit.INSTANCE;
    }
}
