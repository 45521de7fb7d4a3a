// Stand-in for hilt-android's ActivityComponent (hilt-android is an AAR-only library).
package dagger.hilt.android.components;

public interface ActivityComponent {
}
