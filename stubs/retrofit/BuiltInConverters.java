// Stand-in for Retrofit's package-private BuiltInConverters: a marker; Retrofit.Builder adds the real one.
package retrofit;

import retrofit2.Converter;

public final class BuiltInConverters extends Converter.Factory {
}
