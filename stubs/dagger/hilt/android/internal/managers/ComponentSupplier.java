// Stand-in for hilt-android's ComponentSupplier (hilt-android is an AAR-only library).
package dagger.hilt.android.internal.managers;

public interface ComponentSupplier {
    Object get();
}
