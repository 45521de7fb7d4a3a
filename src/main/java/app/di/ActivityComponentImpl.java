/*
 * Acts as the activity-level component: it keeps the singleton and activity-retained components it
 * was built from and, whenever the view model factory is requested, pairs a new
 * ViewModelComponentBuilder over them with the set of view model class names it may build. The
 * photo capture injection method has an empty body, so calling it leaves the activity unchanged.
 */
package app.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ActivityComponentImpl extends ActivityComponentBase {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    @Override
    public final void injectPhotoCaptureActivity(PhotoCaptureActivity activity) {
    }

    public ActivityComponentImpl(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Capacity 2 fits the two names added below without growing the list.
        List<String> listOfStrings = new ArrayList<>(2);
        // These names must match the keys of ViewModelComponentImpl.viewModelMap, which registers
        // the same two view models.
        listOfStrings.add("com.amlan.chronos.home.viewmodel.HomeViewModel");
        listOfStrings.add("com.alvario.timeprint.preview.PreviewViewModel");
        Set<String> pageViewModels;
        // With the two names added above only the HashSet branch runs; a duplicate name would
        // collapse to one set entry.
        if (listOfStrings.isEmpty()) {
            pageViewModels = Collections.emptySet();
        } else if (listOfStrings.size() == 1) {
            pageViewModels = Collections.singleton(listOfStrings.get(0));
        } else {
            pageViewModels = Collections.unmodifiableSet(new HashSet<>(listOfStrings));
        }

        // Each call creates its own ViewModelComponentBuilder, so separate factories never share a
        // builder, only the parent components behind it.
        return new DefaultViewModelFactories.InternalFactoryFactory(pageViewModels, new ViewModelComponentBuilder(singletonComponent, activityRetainedComponent));
    }
}
