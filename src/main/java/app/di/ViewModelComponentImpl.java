/*
 * Creates view models on demand. Two ViewModelProviders, told apart by id, construct the home and
 * preview models from singleton services, and viewModelMap exposes them under their class names.
 * The providers are not wrapped in DoubleCheck, so each get() constructs a new view model. The
 * ApiService they receive is the shared singleton from SingletonComponent.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.amlan.chronos.home.viewmodel.HomeViewModel;
import com.alvario.timeprint.preview.PreviewViewModel;

import javax.inject.Provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import network.ApiService;

/**
 * Maps fully qualified view model class names to providers. Keys must match the names listed in
 * ActivityComponentImpl.getHiltInternalFactoryFactory.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
    public ViewModelProvider homeViewModelProvider;
    public ViewModelProvider previewViewModelProvider;
    /**
     * Id 0 yields HomeViewModel and id 1 yields PreviewViewModel; any other id throws
     * AssertionError with that id.
     */
    public static final class ViewModelProvider<T> implements Provider<T> {
        public final SingletonComponent singletonComponent;
        @Override
        public final T get() {
            switch (providerId) {
                case 0: {
                    ApiService apiService = singletonComponent.apiServiceProvider.get();
                    // The home model also needs the application context; a null context fails fast
                    // instead of reaching the constructor.
                    Context context = singletonComponent.contextModule.context;
                    if (context == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) new HomeViewModel(apiService, context);
                }
                    
                case 1:
                        return (T) new PreviewViewModel(singletonComponent.apiServiceProvider.get());
                    
                default: throw new AssertionError(providerId);
            }
        }

        public final int providerId;

        public ViewModelProvider(SingletonComponent singletonComponent, int providerId) {
            this.singletonComponent = singletonComponent;
            this.providerId = providerId;
        }
    }

    /**
     * Both providers are given only the singleton component, which is where all their dependencies
     * come from.
     */
    public ViewModelComponentImpl(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.homeViewModelProvider = new ViewModelProvider<>(singletonComponent, 0);
        this.previewViewModelProvider = new ViewModelProvider<>(singletonComponent, 1);
    }

    @Override
    public final Map<String, Provider<ViewModel>> viewModelMap() {
        // LinkedHashMap keeps insertion order, so iteration lists the home model before the
        // preview model.
        Map<String, Provider<ViewModel>> providers = new LinkedHashMap<>(3);
        providers.put("com.amlan.chronos.home.viewmodel.HomeViewModel", homeViewModelProvider);
        providers.put("com.alvario.timeprint.preview.PreviewViewModel", previewViewModelProvider);
        // The non-empty result is a read-only view, so callers cannot add or remove entries.
        return providers.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(providers);
    }
}
