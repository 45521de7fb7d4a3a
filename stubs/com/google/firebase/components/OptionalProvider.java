// Stand-in for Firebase components' OptionalProvider (an AAR-only library): a provider that is
// empty until its delegate is provided, once.
package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class OptionalProvider {
    public static final Provider EMPTY = () -> null;

    public Deferred.DeferredHandler handler;
    public volatile Provider delegate;

    public OptionalProvider(Deferred.DeferredHandler handler, Provider delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }
}
