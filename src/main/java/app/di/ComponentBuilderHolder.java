package app.di;

/**
 * Holds the singleton component for building activity-retained components.
 */
public final class ComponentBuilderHolder {
    /**
     * Holds the caller's instance; SingletonComponent passes itself here.
     */
    public final SingletonComponent singletonComponent;

    public ComponentBuilderHolder(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
