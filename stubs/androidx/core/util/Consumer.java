// Stand-in for AndroidX core's Consumer (an AAR-only library): takes a value.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T value);
}
