// Stand-in for Retrofit's Retrofit (retrofit2.Retrofit; its ctor, validateEagerly and loadServiceMethod are package-private): builds a real one.
package retrofit;

import http.HttpClient;
import http.Url;

import java.lang.reflect.Method;
import java.util.List;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitClient {
    public final boolean validateEagerly = false;
    private final Retrofit retrofit;

    /** The four built-in markers are skipped; Retrofit.Builder adds the real ones itself, in the same places. */
    public RetrofitClient(HttpClient client, Url baseUrl, List<?> converters, List<?> adapters) {
        Retrofit.Builder builder = new Retrofit.Builder().client(client).baseUrl(baseUrl.httpUrl);
        for (Object factory : converters) {
            if (!(factory instanceof BuiltInConverters) && !(factory instanceof OptionalConverterFactory)) {
                builder.addConverterFactory((Converter.Factory) factory);
            }
        }
        for (Object factory : adapters) {
            if (!(factory instanceof DefaultCallAdapterFactory) && !(factory instanceof FutureCallAdapterFactory)) {
                builder.addCallAdapterFactory((CallAdapter.Factory) factory);
            }
        }
        retrofit = builder.build();
    }

    public void loadServiceMethod(Method method) {
        retrofit.newBuilder().validateEagerly(true).build().create(method.getDeclaringClass());
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
