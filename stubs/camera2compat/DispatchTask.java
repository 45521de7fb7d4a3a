// Stand-in for a small dispatching runnable of the minified build (kind last): kind 5 hands the
// parsed network date to its listener.
package camera2compat;

import java.util.Date;

import time.NetworkTimeClient;

public final class DispatchTask implements Runnable {
    private final Object target;
    private final Object second;
    private final int kind;

    // first (the date as text) is not used by kind 5.
    public DispatchTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((NetworkTimeClient.Listener) target).onResult((Date) second);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
