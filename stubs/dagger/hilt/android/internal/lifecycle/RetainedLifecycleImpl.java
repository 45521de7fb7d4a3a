// Stand-in for hilt-android's RetainedLifecycleImpl (hilt-android is an AAR-only library).
package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.ActivityRetainedLifecycle;

public final class RetainedLifecycleImpl implements ActivityRetainedLifecycle {
    private boolean onClearedDispatched = false;

    public RetainedLifecycleImpl() {
    }

    public void dispatchOnCleared() {
        onClearedDispatched = true;
    }
}
