/*
 * Wires Hilt dependency injection into an AppCompat activity. Its constructor registers a listener
 * that injects the activity once a context exists. The activity component manager is created
 * lazily on first request. The view-model factory builds Hilt view models for the keys Hilt knows
 * and hands other requests to the default factory.
 */
package app.photocapture;

import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class BaseHiltActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    /**
     * volatile so that the double-checked creation in generatedComponent hands other threads a
     * fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Set by the injection listener, which limits injection to one run.
     */
    public boolean injected = false;

    public BaseHiltActivity() {
        // The listener is registered in the constructor, so it is in place before any
        // context-available callbacks.
        addOnContextAvailableListener(new HiltInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips taking componentLock after the first call. The inner check stops
        // two racing threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // The entry point supplies the set of view-model keys and the component builder that
        // HiltViewModelFactory needs.
        DefaultViewModelFactories.InternalFactoryFactory internalFactory = EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class).getHiltInternalFactoryFactory();
        if (getIntent() != null) {
            getIntent().getExtras();
        }
        dagger.hilt.android.internal.builders.ViewModelComponentBuilder componentBuilder = internalFactory.viewModelComponentBuilder;
        Set<String> viewModelKeys = internalFactory.keySet;
        return new HiltViewModelFactory(viewModelKeys, defaultFactory, componentBuilder);
    }
}
