// Stand-in for AndroidX window's WindowMetrics (an AAR-only library).
package androidx.window.layout;

import android.graphics.Rect;

public final class WindowMetrics {
    private final Rect bounds;

    WindowMetrics(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return bounds;
    }
}
