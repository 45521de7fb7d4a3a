// Stand-in for hilt-android's ActivityRetainedComponent (hilt-android is an AAR-only library).
package dagger.hilt.android.components;

public interface ActivityRetainedComponent {
}
