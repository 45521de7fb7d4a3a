/*
 * Keeps the singleton and activity-retained components it was given and, on each build call,
 * creates a new ActivityComponentImpl over those same two parents.
 */
package app.di;

/**
 * Builds the activity-level component from the singleton and activity-retained components.
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponentBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ActivityComponentImpl build() {
        // Nothing is cached, so each call returns a separate component that shares its parents
        // with every other one from this builder.
        return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
