// Stand-in for AndroidX activity's ActivityResultCallback (an AAR-only library).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
