// Stand-in for AndroidX lifecycle-livedata's Observer (an AAR-only library).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
