package app.di;

import builders.ComponentBuilder;

/**
 * Holds the singleton and activity-retained components for building child components.
 */
public final class ViewModelComponentBuilder implements ComponentBuilder {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    /**
     * Both components are stored as given; ActivityRetainedComponent passes itself as the retained
     * component.
     */
    public ViewModelComponentBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;

    }
}
