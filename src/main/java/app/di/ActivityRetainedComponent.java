/*
 * Activity-retained scope that keeps a single lifecycle object and creates activity component
 * builders bound to both this component and its parent singleton component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    /**
     * Creates a new RetainedLifecycleImpl on every get(). The type parameter is only an unchecked
     * cast, so it is paired only with ActivityRetainedLifecycle.
     */
    public static final class ComponentProvider<T> implements Provider<T> {
        public ComponentProvider() {
        }

        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }

    public final ActivityRetainedComponent self = this;
    public final SingletonComponent singletonComponent;
    public Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Wrapped with DoubleCheck.provider, as the singleton providers are, so one lifecycle serves
        // this component instead of one per call.
        lifecycleProvider = DoubleCheck.provider(new ComponentProvider<ActivityRetainedLifecycle>());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(singletonComponent, self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycleProvider.get();
    }
}
