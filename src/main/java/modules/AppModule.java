package modules;

/**
 * Application module; its provides are inlined into SingletonComponent.SingletonProvider.
 */
public final class AppModule {
    public AppModule() {
    }
}
