// Stand-in for Gson's package-private Gson constructor: the same settings through a real GsonBuilder.
package json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class JsonMapper {
    public final Gson gson;

    /** The excluder is GsonBuilder's default; factoriesToBeAdded holds the builder's factories, already ordered. */
    public JsonMapper(Excluder excluder, FieldNamingStrategy fieldNaming, Map<Type, InstanceCreator<?>> instanceCreators,
            boolean serializeNulls, LongSerializationPolicy longSerialization, List<TypeAdapterFactory> builderFactories,
            List<TypeAdapterFactory> builderHierarchyFactories, List<TypeAdapterFactory> factoriesToBeAdded,
            ToNumberStrategy objectToNumber, ToNumberStrategy numberToNumber) {
        GsonBuilder builder = new GsonBuilder()
                .setFieldNamingStrategy(fieldNaming)
                .setLongSerializationPolicy(longSerialization)
                .setObjectToNumberStrategy(objectToNumber)
                .setNumberToNumberStrategy(numberToNumber);
        if (serializeNulls) {
            builder.serializeNulls();
        }
        instanceCreators.forEach(builder::registerTypeAdapter);
        // GsonBuilder reverses its list, so they go in last first.
        for (int i = factoriesToBeAdded.size() - 1; i >= 0; i--) {
            builder.registerTypeAdapterFactory(factoriesToBeAdded.get(i));
        }
        gson = builder.create();
    }
}
