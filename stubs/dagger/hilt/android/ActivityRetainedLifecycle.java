// Stand-in for hilt-android's ActivityRetainedLifecycle (hilt-android is an AAR-only library).
package dagger.hilt.android;

public interface ActivityRetainedLifecycle {
}
