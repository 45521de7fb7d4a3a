// Stand-in for Firebase components' Provider (an AAR-only library): a lazily supplied value.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
