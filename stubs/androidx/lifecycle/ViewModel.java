// Stand-in for AndroidX lifecycle-viewmodel's ViewModel (an AAR-only library).
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    /** Called by the ViewModelStore when its owner is gone for good. */
    final void clear() {
        onCleared();
    }
}
