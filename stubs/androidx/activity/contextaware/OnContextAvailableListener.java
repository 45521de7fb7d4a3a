// Stand-in for AndroidX activity's OnContextAvailableListener (an AAR-only library).
package androidx.activity.contextaware;

import android.content.Context;

public interface OnContextAvailableListener {
    void onContextAvailable(Context context);
}
