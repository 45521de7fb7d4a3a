/*
 * Application base that owns the singleton component through an ApplicationComponentManager. In
 * onCreate it fetches that component and calls its initialize method before the platform's
 * onCreate runs. The supplier builds a SingletonComponent from a new AppModule and a context
 * module that wraps this application.
 */
package app.di;

import android.app.Application;

import com.alvario.timeprint.ChronosApp;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import modules.AppModule;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return new SingletonComponent(new AppModule(), new ApplicationContextModule(HiltBaseApplication.this));
                }
            });

    public boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs only once, before super.onCreate().
        if (!injected) {
            injected = true;
            // The cast that follows requires the component to implement ApplicationInitializer,
            // which SingletonComponentBase does.
            Object component = generatedComponent();
            ChronosApp app = (ChronosApp) this;
            ((ApplicationInitializer) component).initialize();
        }

        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
