// Stand-in for Retrofit's package-private CompletableFutureCallAdapterFactory: a marker; Retrofit.Builder adds the real one.
package retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class FutureCallAdapterFactory extends CallAdapter.Factory {
    public static final FutureCallAdapterFactory INSTANCE = new FutureCallAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
