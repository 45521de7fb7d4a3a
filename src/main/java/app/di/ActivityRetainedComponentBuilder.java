/*
 * Builds activity-retained components. Each build returns a new component bound to the same
 * singleton component, so all retained scopes share one set of singletons.
 */
package app.di;

/**
 * Holds the singleton component for building activity-retained components.
 */
public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final SingletonComponent singletonComponent;

    public ActivityRetainedComponentBuilder(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(singletonComponent);
    }
}
