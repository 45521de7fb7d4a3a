// Stand-in for AndroidX fragment's FragmentStrictMode (an AAR-only library): the default policy.
package androidx.fragment.app.strictmode;

public final class FragmentStrictMode {
    public static final Policy defaultPolicy = new Policy();

    private FragmentStrictMode() {
    }

    public static final class Policy {
    }
}
