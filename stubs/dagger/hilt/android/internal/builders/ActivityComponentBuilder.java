// Stand-in for hilt-android's ActivityComponentBuilder (hilt-android is an AAR-only library).
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ActivityComponent;

public interface ActivityComponentBuilder {
    ActivityComponent build();
}
