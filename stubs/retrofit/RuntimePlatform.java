// Stand-in for Retrofit's package-private retrofit2.Platform: the same choice of Java 8 support and callback executor.
package retrofit;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class RuntimePlatform {
    public static final RuntimePlatform CURRENT = new RuntimePlatform("Dalvik".equals(System.getProperty("java.vm.name")));
    public final boolean supportsJava8;
    private final boolean android;

    private RuntimePlatform(boolean android) {
        this.android = android;
        this.supportsJava8 = !android || Build.VERSION.SDK_INT >= 24;
    }

    public Executor callbackExecutor() {
        if (!android) {
            return null;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
