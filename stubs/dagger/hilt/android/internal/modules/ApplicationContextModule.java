// Stand-in for hilt-android's ApplicationContextModule (hilt-android is an AAR-only library);
// provideContext is public here because app.di calls it.
package dagger.hilt.android.internal.modules;

import android.content.Context;

public final class ApplicationContextModule {
    private final Context applicationContext;

    public ApplicationContextModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Context provideContext() {
        return applicationContext;
    }
}
