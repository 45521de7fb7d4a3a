// Stand-in for AndroidX fragment's FragmentStrictMode (an AAR-only library): the default policy.
package strictmode;

public final class StrictPolicy {
    public static final Settings defaultPolicy = new Settings();

    private StrictPolicy() {
    }

    public static final class Settings {
    }
}
