// Stand-in for AndroidX core's FontsContractCompat (an AAR-only library): told when a requested font is ready.
package androidx.core.provider;

import android.graphics.Typeface;

public final class FontsContractCompat {
    private FontsContractCompat() {
    }

    public static class FontRequestCallback {
        public void onTypefaceRetrieved(Typeface typeface) {
        }
    }
}
