// Stand-in for Retrofit's package-private DefaultCallAdapterFactory: a marker; Retrofit.Builder adds the real one.
package retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class DefaultCallAdapterFactory extends CallAdapter.Factory {
    public DefaultCallAdapterFactory(Executor callbackExecutor) {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
