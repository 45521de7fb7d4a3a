// Stand-in for CameraX's DeferrableSurface (an AAR-only library): a surface that counts itself
// while in use and terminates through its termination future.
package androidx.camera.core.impl;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    public static final AtomicInteger USED_COUNT = new AtomicInteger(0);
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger(0);

    public final ListenableFuture<?> terminationFuture;
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;

    public DeferrableSurface(ListenableFuture<?> terminationFuture) {
        this.terminationFuture = terminationFuture;
        logCounts(USED_COUNT.incrementAndGet(), TOTAL_COUNT.incrementAndGet(), "Surface created");
    }

    public void logCounts(int used, int total, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
