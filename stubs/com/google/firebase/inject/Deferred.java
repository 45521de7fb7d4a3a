// Stand-in for Firebase components' Deferred (an AAR-only library): a value whose provider is
// handed over once it is there.
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
