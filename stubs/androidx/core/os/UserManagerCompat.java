// Stand-in for AndroidX core's UserManagerCompat (an AAR-only library).
package androidx.core.os;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public final class UserManagerCompat {
    private UserManagerCompat() {
    }

    public static boolean isUserUnlocked(Context context) {
        return Build.VERSION.SDK_INT < 24 || context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
