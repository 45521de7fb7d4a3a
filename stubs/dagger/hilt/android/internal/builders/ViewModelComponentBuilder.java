// Stand-in for hilt-android's ViewModelComponentBuilder (hilt-android is an AAR-only library).
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ViewModelComponent;

public interface ViewModelComponentBuilder {
    ViewModelComponent build();
}
