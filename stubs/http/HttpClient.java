// Stand-in for OkHttp's OkHttpClient.Builder settings (Kotlin-internal fields): a real OkHttpClient built from them.
package http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClient extends OkHttpClient {
    public HttpClient(Builder builder) {
        super(real(builder));
    }

    /**
     * Only the two timeouts and the interceptors carry over; all other settings keep OkHttp's
     * defaults.
     */
    private static OkHttpClient.Builder real(Builder builder) {
        OkHttpClient.Builder real = new OkHttpClient.Builder()
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS);
        real.interceptors().addAll(builder.interceptors);
        return real;
    }

    public static final class Builder {
        public int readTimeout = 10_000;
        public int connectTimeout = 10_000;
        public final List<Interceptor> interceptors = new ArrayList<>();
    }
}
