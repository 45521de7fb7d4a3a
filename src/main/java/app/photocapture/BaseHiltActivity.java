package app.photocapture;

import androidx.lifecycle.k0_2;

import java.util.Set;

public abstract class BaseHiltActivity extends androidx.appcompat.app.c implements d8.b_2 {
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public boolean injected = false;

    public BaseHiltActivity() {
        // The listener is registered in the constructor, so it is in place before any y callbacks.
        y(new HiltInjectionListener(this));
    }

    @Override
    public final Object f() {
        // Double-checked locking. The volatile field makes the manager visible to other threads,
        // and at most one manager is built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public final k0_2.b_2 z() {
        k0_2.b_2 defaultFactory = super.z();
        a8.b_2 internalFactory = ((a8.a_2) u5.b_2.E(a8.a_2.class, this)).a();
        if (getIntent() != null) {
            getIntent().getExtras();
        }
        z7.a_2 componentBuilder = internalFactory.b;
        Set<String> viewModelKeys = internalFactory.a;
        // Wraps the default factory with viewModelKeys and componentBuilder from the internal
        // factory.
        return new a8.e_2(viewModelKeys, defaultFactory, componentBuilder);
    }
}
