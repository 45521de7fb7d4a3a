// Stand-in for OkHttp's HttpLoggingInterceptor (level is a private enum): level is its ordinal + 1 (0 none set, 4 BODY).
package logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptor implements Interceptor {
    public int level;
    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor();

    /** The argument (the default-argument mask) is ignored: the default logger is used. */
    public LoggingInterceptor(int mask) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (level > 0) {
            delegate.level(HttpLoggingInterceptor.Level.values()[level - 1]);
        }
        return delegate.intercept(chain);
    }
}
