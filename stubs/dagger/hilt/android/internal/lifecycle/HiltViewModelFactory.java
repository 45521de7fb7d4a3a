// Stand-in for hilt-android's HiltViewModelFactory (hilt-android is an AAR-only library).
package dagger.hilt.android.internal.lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    public interface ViewModelFactoriesEntryPoint {
        Map<String, Provider<ViewModel>> viewModelMap();
    }

    private final Set<String> hiltViewModelKeys;
    private final ViewModelProvider.Factory delegateFactory;
    private final ViewModelComponentBuilder viewModelComponentBuilder;

    public HiltViewModelFactory(Set<String> hiltViewModelKeys, ViewModelProvider.Factory delegateFactory,
            ViewModelComponentBuilder viewModelComponentBuilder) {
        this.hiltViewModelKeys = hiltViewModelKeys;
        this.delegateFactory = delegateFactory;
        this.viewModelComponentBuilder = viewModelComponentBuilder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (!hiltViewModelKeys.contains(modelClass.getName())) {
            return delegateFactory.create(modelClass);
        }
        // The component is built without a SavedStateHandle, unlike Hilt's factory, which passes
        // one to the builder so injected view models can receive it.
        ViewModelComponent component = viewModelComponentBuilder.build();
        Provider<? extends ViewModel> provider = EntryPoints.get(component, ViewModelFactoriesEntryPoint.class)
                .viewModelMap()
                .get(modelClass.getName());
        if (provider == null) {
            throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + modelClass.getName()
                    + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
        }
        return (T) provider.get();
    }
}
