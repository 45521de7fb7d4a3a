// Stand-in for Retrofit's package-private OptionalConverterFactory: a marker; Retrofit.Builder adds the real one.
package retrofit;

import retrofit2.Converter;

public final class OptionalConverterFactory extends Converter.Factory {
    public static final OptionalConverterFactory INSTANCE = new OptionalConverterFactory();
}
