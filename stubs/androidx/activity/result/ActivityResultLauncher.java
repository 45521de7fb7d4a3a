// Stand-in for AndroidX activity's ActivityResultLauncher (an AAR-only library).
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
