// Stand-in for hilt-android's ApplicationContextModule (hilt-android is an AAR-only library);
// app.di reads the context from its public field.
package dagger.hilt.android.internal.modules;

import android.content.Context;

public final class ApplicationContextModule {
    public final Context context;

    public ApplicationContextModule(Context context) {
        this.context = context;
    }
}
