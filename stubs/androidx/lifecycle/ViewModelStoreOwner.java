// Stand-in for AndroidX lifecycle-viewmodel's ViewModelStoreOwner (an AAR-only library).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
