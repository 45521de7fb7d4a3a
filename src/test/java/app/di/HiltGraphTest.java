/*
 * Checks, under Robolectric, the dependency graph that the application and PhotoCaptureActivity
 * build. There is one singleton component held by the app, and its scoped providers hand out the
 * same object on every get(). The activity component links back to that singleton component, and
 * the default view-model factory routes each class either to its graph entry or to plain
 * construction. A retained component outlives recreate and is cleared only by the final destroy.
 * Every test compares against the singleton field, so all checks go against the component the app
 * built at start.
 */
package app.di;

import static org.junit.Assert.*;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alvario.timeprint.ChronosApp;
import com.alvario.timeprint.home.view.PhotoCaptureActivity;
import com.alvario.timeprint.preview.PreviewViewModel;
import com.amlan.chronos.home.viewmodel.HomeViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import java.util.Collections;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HiltGraphTest {
    /**
     * A view model with no graph entry: the default factory builds it directly, while a factory
     * told that its name is a keyed class must refuse it.
     */
    public static class Plain extends ViewModel {
    }

    private final ChronosApp app = (ChronosApp) RuntimeEnvironment.getApplication();
    private final SingletonComponent singleton = (SingletonComponent) app.generatedComponent();

    @Test
    public void appStartBuildsOneSingletonGraphWithSingletonProviders() {
        assertTrue(app.injected);
        assertSame(singleton, app.generatedComponent());
        assertSame(app, singleton.contextModule.context);
        // Two get() calls returning the same object prove each provider is scoped; an unscoped
        // provider would build a new object on each call and fail here.
        assertSame(singleton.apiServiceProvider.get(), singleton.apiServiceProvider.get());
        assertSame(singleton.retrofitProvider.get(), singleton.retrofitProvider.get());
        assertSame(singleton.okHttpClientProvider.get(), singleton.okHttpClientProvider.get());
        assertSame(singleton.noConnectionInterceptorProvider.get(), singleton.noConnectionInterceptorProvider.get());
    }

    @Test
    public void launchInjectsAndGivesHomeViewModelFromTheGraph() {
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        assertTrue(activity.injected);
        ActivityComponentImpl component = (ActivityComponentImpl) activity.generatedComponent();
        assertSame(singleton, component.singletonComponent);
        // The view model's fields are read by reflection, so renaming context or apiService breaks
        // these checks only at run time, not at compile time.
        HomeViewModel viewModel = activity.getViewModel();
        assertSame(app, ReflectionHelpers.getField(viewModel, "context"));
        assertSame(singleton.apiServiceProvider.get(), ReflectionHelpers.getField(viewModel, "apiService"));
    }

    @Test
    public void factoryRoutesByKeyAndMapEntry() {
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).create().get();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        // The factory builds a new PreviewViewModel on each create, checked below with
        // assertNotSame, while the apiService inside is still the singleton one.
        PreviewViewModel preview = factory.create(PreviewViewModel.class);
        assertSame(singleton.apiServiceProvider.get(), preview.apiService);
        assertNotSame(preview, factory.create(PreviewViewModel.class));
        assertTrue(factory.create(Plain.class) instanceof Plain);

        ActivityComponentImpl component = (ActivityComponentImpl) activity.generatedComponent();
        // unmapped is told that Plain is a keyed class but finds no map entry for it, so create
        // must throw an IllegalStateException whose message names @HiltViewModelMap.
        HiltViewModelFactory unmapped = new HiltViewModelFactory(Collections.singleton(Plain.class.getName()), factory,
                new ViewModelComponentBuilder(singleton, component.activityRetainedComponent));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> unmapped.create(Plain.class));
        assertTrue(e.getMessage().contains("@HiltViewModelMap"));
    }

    @Test
    public void recreateKeepsRetainedStateAndFinalDestroyClearsIt() {
        ActivityController<PhotoCaptureActivity> controller = Robolectric.buildActivity(PhotoCaptureActivity.class).setup();
        PhotoCaptureActivity first = controller.get();
        HomeViewModel viewModel = first.getViewModel();
        ActivityRetainedComponent retained = ((ActivityComponentImpl) first.generatedComponent()).activityRetainedComponent;

        // recreate swaps the activity and its activity component, but the view model and the
        // retained component must carry over, and onClearedDispatched stays false.
        controller.recreate();
        PhotoCaptureActivity second = controller.get();
        assertNotSame(first, second);
        assertNotSame(first.generatedComponent(), second.generatedComponent());
        assertSame(viewModel, second.getViewModel());
        assertSame(retained, ((ActivityComponentImpl) second.generatedComponent()).activityRetainedComponent);
        assertFalse(ReflectionHelpers.<Boolean>getField(retained.getActivityRetainedLifecycle(), "onClearedDispatched"));

        // Finishing without a recreate is the final destroy: the retained lifecycle dispatches
        // onCleared and the view model's coroutine scope is no longer active.
        controller.pause().stop().destroy();
        assertTrue(ReflectionHelpers.<Boolean>getField(retained.getActivityRetainedLifecycle(), "onClearedDispatched"));
        assertFalse(CoroutineScopeKt.isActive(ReflectionHelpers.getField(viewModel, "scope")));
    }
}
