package app.di;

import inject.Provider;
import lifecycle.RetainedLifecycleImpl;
import retained.RetainedLifecycle;
import scoping.Memoizer;

public final class ActivityRetainedComponent extends ManagerComponentBase {
    public static final class ComponentProvider<T> implements Provider<T> {
        public ComponentProvider() {
        }

        @Override
        public final T get() {
            // Unchecked cast; this provider is only created as a Provider of RetainedLifecycle.
            return (T) new RetainedLifecycleImpl();
        }
    }

    public final ActivityRetainedComponent self = this;
    public final SingletonComponent singletonComponent;
    public Provider<RetainedLifecycle> lifecycleProvider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Wrapped with Memoizer.provider, as the singleton providers are, so one lifecycle serves
        // this component instead of one per call.
        lifecycleProvider = Memoizer.provider(new ComponentProvider<RetainedLifecycle>());
    }

    @Override
    public final ViewModelComponentBuilder activityComponentBuilder() {
        // Passes this instance, so the builder holds the same retained component that built it.
        return new ViewModelComponentBuilder(singletonComponent, self);
    }

    @Override
    public final RetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycleProvider.get();
    }
}
