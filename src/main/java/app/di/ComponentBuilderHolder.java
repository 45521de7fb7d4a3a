package app.di;

/**
 * Holds the singleton component for building activity-retained components.
 */
public final class ComponentBuilderHolder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    /**
     * Holds the caller's instance; SingletonComponent passes itself here.
     */
    public final SingletonComponent singletonComponent;

    public ComponentBuilderHolder(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(singletonComponent);
    }
}
