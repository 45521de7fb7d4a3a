// Stand-in for AndroidX window's WindowMetricsCalculator (an AAR-only library).
package androidx.window.layout;

import android.app.Activity;

public final class WindowMetricsCalculator {
    private static final WindowMetricsCalculator INSTANCE = new WindowMetricsCalculator();

    private WindowMetricsCalculator() {
    }

    public static WindowMetricsCalculator getOrCreate() {
        return INSTANCE;
    }

    public WindowMetrics computeCurrentWindowMetrics(Activity activity) {
        // Unlike the library, which falls back on older ways below API 30, this calls a platform
        // method that exists only from API 30.
        return new WindowMetrics(activity.getWindowManager().getCurrentWindowMetrics().getBounds());
    }
}
