package app.di;

/**
 * The application injector; ChronosApp has no injected fields.
 */
public interface ApplicationInitializer {
    void initialize();
}
