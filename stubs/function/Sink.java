// Stand-in for AndroidX core's Consumer (an AAR-only library): takes a value.
package function;

public interface Sink<T> {
    void accept(T value);
}
