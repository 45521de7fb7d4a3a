package app.di;

import component.GeneratedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import scope.RetainedComponent;

/**
 * Retained-scope base; ActivityRetainedComponent supplies the component builder and retained
 * lifecycle these entry points ask for.
 */
public abstract class ManagerComponentBase implements RetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
