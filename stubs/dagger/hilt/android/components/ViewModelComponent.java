// Stand-in for hilt-android's ViewModelComponent (hilt-android is an AAR-only library).
package dagger.hilt.android.components;

public interface ViewModelComponent {
}
