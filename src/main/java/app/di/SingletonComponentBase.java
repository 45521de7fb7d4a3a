/*
 * Lists what the singleton component must implement: the startup initializer and the entry point
 * for building activity-retained components.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

public abstract class SingletonComponentBase implements ApplicationInitializer,
        ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
