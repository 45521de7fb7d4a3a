// Stand-in for hilt-android's DefaultViewModelFactories (hilt-android is an AAR-only library).
package dagger.hilt.android.internal.lifecycle;

import java.util.Set;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class DefaultViewModelFactories {
    public interface ActivityEntryPoint {
        InternalFactoryFactory getHiltInternalFactoryFactory();
    }

    /**
     * Unlike hilt-android's, it only holds both values and builds no ViewModel factory.
     */
    public static final class InternalFactoryFactory {
        public final Set<String> keySet;
        public final ViewModelComponentBuilder viewModelComponentBuilder;

        public InternalFactoryFactory(Set<String> keySet, ViewModelComponentBuilder viewModelComponentBuilder) {
            this.keySet = keySet;
            this.viewModelComponentBuilder = viewModelComponentBuilder;
        }
    }

    private DefaultViewModelFactories() {
    }
}
