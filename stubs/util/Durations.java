// Stand-in for OkHttp's Util.checkDuration with the name and the amount (60) folded in: 60 in the given unit, in ms.
package util;

import java.util.concurrent.TimeUnit;

public final class Durations {
    private Durations() {
    }

    public static int toMillis(TimeUnit unit) {
        return (int) unit.toMillis(60);
    }
}
