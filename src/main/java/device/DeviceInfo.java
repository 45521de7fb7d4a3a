/*
 * Holds a device's manufacturer, market name, codename and model. A Request carries the codename
 * and model in public fields; its LookupRunnable combines them with the manufacturer from Build
 * and posts the result to a main-looper Handler, so the callback always runs on the main thread.
 */
package device;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** The device's names; a Request looks them up and reports them on the main thread. */
public final class DeviceInfo {
    public final String manufacturer;
    public final String marketName;
    public final String codename;
    public final String model;

    public DeviceInfo(String manufacturer, String marketName, String codename, String model) {
        this.manufacturer = manufacturer;
        this.marketName = marketName;
        this.codename = codename;
        this.model = model;
    }

    public interface Callback {
        void onFinished(DeviceInfo info, Exception error);
    }

    public static final class Request {
        public String codename;
        public String model;

        /**
         * The context is not kept; codename and model must be set before the runnable runs, or
         * they reach the result as null.
         */
        public Request(Context context) {
        }

        public final class LookupRunnable implements Runnable {
            private final Callback callback;

            public LookupRunnable(Callback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // No market-name table here: the market name is the model.
                DeviceInfo info = new DeviceInfo(Build.MANUFACTURER, model, codename, model);
                // The error passed to the callback is always null, and the callback runs later,
                // after run has returned.
                new Handler(Looper.getMainLooper()).post(() -> callback.onFinished(info, null));
            }
        }
    }
}
