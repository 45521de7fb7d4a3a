// Stand-in for hilt-android's ActivityRetainedComponentBuilder (hilt-android is an AAR-only library).
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ActivityRetainedComponent;

public interface ActivityRetainedComponentBuilder {
    ActivityRetainedComponent build();
}
