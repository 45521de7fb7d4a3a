// Stand-in for hilt-android's ActivityRetainedComponentManager (hilt-android is an AAR-only library);
// public here because app.di names its nested entry points.
package dagger.hilt.android.internal.managers;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ActivityRetainedComponentManager implements GeneratedComponentManager<ActivityRetainedComponent> {
    public interface ActivityRetainedComponentBuilderEntryPoint {
        ActivityRetainedComponentBuilder retainedComponentBuilder();
    }

    public interface ActivityRetainedLifecycleEntryPoint {
        ActivityRetainedLifecycle getActivityRetainedLifecycle();
    }

    static final class ActivityRetainedComponentViewModel extends ViewModel {
        private final ActivityRetainedComponent component;

        ActivityRetainedComponentViewModel(ActivityRetainedComponent component) {
            this.component = component;
        }

        @Override
        protected void onCleared() {
            super.onCleared();
            // The shown RetainedLifecycleImpl.dispatchOnCleared only sets a flag, so no cleared
            // listeners run here, unlike hilt-android, whose lifecycle calls each registered
            // listener.
            ActivityRetainedLifecycle lifecycle = EntryPoints.get(component, ActivityRetainedLifecycleEntryPoint.class)
                    .getActivityRetainedLifecycle();
            ((RetainedLifecycleImpl) lifecycle).dispatchOnCleared();
        }
    }

    private final ComponentActivity activity;
    private volatile ActivityRetainedComponent component;
    private final Object componentLock = new Object();

    ActivityRetainedComponentManager(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public ActivityRetainedComponent generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private ActivityRetainedComponent createComponent() {
        Context appContext = activity.getApplicationContext();
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                ActivityRetainedComponent retained = EntryPoints.get(appContext, ActivityRetainedComponentBuilderEntryPoint.class)
                        .retainedComponentBuilder()
                        .build();
                return (T) new ActivityRetainedComponentViewModel(retained);
            }
        };
        return new ViewModelProvider(activity, factory).get(ActivityRetainedComponentViewModel.class).component;
    }
}
