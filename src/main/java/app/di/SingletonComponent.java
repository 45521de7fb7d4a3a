/*
 * Builds the application-wide network stack: an interceptor from the application context, an HTTP
 * client using it, a REST client on that HTTP client, and a proxy-backed ApiService on the REST
 * client. The constructor wraps one SingletonProvider per object in DoubleCheck.provider, so each
 * object is built on its first get() and reused afterward. Provider ids 0 to 2 each fetch their
 * dependency from the field holding the next-higher id, forming a chain that ends at id 3. Child
 * activity-retained components are built from this instance.
 */
package app.di;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import converter.JsonConverterFactory;

import com.google.gson.internal.Excluder;

import http.HttpClient;
import http.Url;

import javax.inject.Provider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.google.gson.FieldNamingPolicy;
import json.JsonMapper;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;

import logging.LoggingInterceptor;

import modules.AppModule;

import network.ApiService;
import network.NetworkInterceptor;

import retrofit.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit.DefaultCallAdapterFactory;
import retrofit.FutureCallAdapterFactory;
import retrofit.OptionalConverterFactory;
import retrofit.RetrofitClient;
import retrofit.RuntimePlatform;
import retrofit.ServiceInvocationHandler;

import dagger.internal.DoubleCheck;

import util.Durations;

public final class SingletonComponent extends SingletonComponentBase {
    /**
     * One provider class serves four bindings, chosen by providerId. The result is cast unchecked
     * to T, so each id must be paired with its type, e.g. id 2 with HttpClient.
     */
    public static final class SingletonProvider<T> implements Provider<T> {
        public final SingletonComponent singletonComponent;
        @Override
        public final T get() {
            switch (providerId) {
                // Builds the ApiService. It checks that ApiService and every interface it extends
                // are non-generic interfaces, optionally loads methods up front, and then returns
                // a dynamic proxy.
                case 0: {
                    RetrofitClient retrofit = singletonComponent.retrofitProvider.get();
                    if (!ApiService.class.isInterface()) {
                        throw new IllegalArgumentException("API declarations must be interfaces.");
                    }
                    // Breadth-first walk over ApiService and its super-interfaces. Results of
                    // getInterfaces are appended, so a shared super-interface may be checked
                    // twice, which only repeats the same test.
                    ArrayDeque<Class<?>> check = new ArrayDeque<>(1);
                    check.add(ApiService.class);
                    while (!check.isEmpty()) {
                        Class<?> candidate = check.removeFirst();
                        if (candidate.getTypeParameters().length != 0) {
                            StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                            message.append(candidate.getName());
                            // The message names ApiService only when the generic type is one of
                            // its super-interfaces rather than ApiService itself.
                            if (candidate != ApiService.class) {
                                message.append(" which is an interface of ");
                                message.append(ApiService.class.getName());
                            }
                            throw new IllegalArgumentException(message.toString());
                        }
                        Collections.addAll(check, candidate.getInterfaces());
                    }
                    // With validateEagerly, every non-static method is loaded now, so a bad
                    // declaration fails here instead of at first call. Default methods are skipped
                    // only when the platform supports Java 8.
                    if (retrofit.validateEagerly) {
                        RuntimePlatform platform = RuntimePlatform.CURRENT;
                        for (Method method : ApiService.class.getDeclaredMethods()) {
                            if (!(platform.supportsJava8 && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                                retrofit.loadServiceMethod(method);
                            }
                        }
                    }
                    // The proxy uses ApiService's own class loader, implements only ApiService,
                    // and sends every call to ServiceInvocationHandler with this client.
                    return (T) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class}, new ServiceInvocationHandler(retrofit));
                }
                    
                // Builds the REST client on the shared HTTP client: JSON converter, base-URL
                // check, then ordered adapter and converter lists.
                case 1: {
                    HttpClient okHttpClient = singletonComponent.okHttpClientProvider.get();
                    Excluder excluder = Excluder.DEFAULT;
                    LongSerializationPolicy longSerialization = LongSerializationPolicy.DEFAULT;
                    FieldNamingPolicy fieldNaming = FieldNamingPolicy.IDENTITY;
                    HashMap instanceCreators = new HashMap<>();
                    ArrayList factories = new ArrayList<>();
                    ArrayList hierarchyFactories = new ArrayList<>();
                    ToNumberPolicy objectToNumber = ToNumberPolicy.DOUBLE;
                    ToNumberPolicy numberToNumber = ToNumberPolicy.LAZILY_PARSED_NUMBER;
                    int size = factories.size();
                    // Capacity is the two factory counts plus 3; with both lists empty here it is
                    // 3.
                    int capacity = hierarchyFactories.size() + size + 3;
                    ArrayList allFactories = new ArrayList<>(capacity);
                    allFactories.addAll(factories);
                    Collections.reverse(allFactories);
                    ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
                    Collections.reverse(reversedHierarchyFactories);
                    allFactories.addAll(reversedHierarchyFactories);
                    new JsonMapper(excluder, fieldNaming, instanceCreators, true, longSerialization, factories, hierarchyFactories, allFactories, objectToNumber, numberToNumber);
                    RuntimePlatform platform = RuntimePlatform.CURRENT;
                    ArrayList converterFactories = new ArrayList<>();
                    ArrayList adapterFactories = new ArrayList<>();
                    Map emptyCreators = Collections.emptyMap();
                    List emptyFactories = Collections.emptyList();
                    List emptyHierarchyFactories = Collections.emptyList();
                    List emptyAllFactories = Collections.emptyList();
                    // The mapper that is passed on is built with empty immutable creator and
                    // factory collections, and it backs the only custom converter factory.
                    JsonMapper jsonMapper = new JsonMapper(excluder, fieldNaming, emptyCreators, false, longSerialization, emptyFactories, emptyHierarchyFactories, emptyAllFactories, objectToNumber, numberToNumber);
                    converterFactories.add(new JsonConverterFactory(jsonMapper));
                    Url.Builder urlBuilder = new Url.Builder();
                    // The base URL comes from the system property backend.url, with a built-in
                    // default used when the property is unset.
                    urlBuilder.parse(null, System.getProperty("backend.url", "https://backend.example/"));
                    Url baseUrl = urlBuilder.build();
                    List<String> pathSegments = baseUrl.pathSegments;
                    // The last path segment must be empty, which is how a trailing slash shows up.
                    // A path ending "api/" passes, while one ending "api" throws.
                    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                    }
                    Executor callbackExecutor = platform.callbackExecutor();
                    ArrayList callAdapterFactories = new ArrayList<>(adapterFactories);
                    DefaultCallAdapterFactory defaultCallAdapterFactory = new DefaultCallAdapterFactory(callbackExecutor);
                    // java8 is 1 or 0. It serves both as a flag and as the count of extra
                    // converter factories added below.
                    int java8 = platform.supportsJava8 ? 1 : 0;
                    // Adapter order: supplied adapters first (none here), then on Java 8 the
                    // future adapter ahead of the default one, which is given the platform
                    // callback executor.
                    callAdapterFactories.addAll(java8 != 0 ? Arrays.asList(new CallAdapter.Factory[]{FutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
                    // The size is custom converters plus the built-in and optional ones: 1 + 1 + 1
                    // = 3 on Java 8, or 2 otherwise.
                    int converterCount = converterFactories.size() + 1 + java8;
                    ArrayList allConverterFactories = new ArrayList<>(converterCount);
                    // Built-in converters go first, then the JSON factory, then the Optional
                    // factory only on Java 8.
                    allConverterFactories.add(new BuiltInConverters());
                    allConverterFactories.addAll(converterFactories);
                    allConverterFactories.addAll(java8 != 0 ? Collections.singletonList(OptionalConverterFactory.INSTANCE) : Collections.emptyList());
                    // Both lists are wrapped unmodifiable before being handed to the client.
                    List converters = Collections.unmodifiableList(allConverterFactories);
                    List adapters = Collections.unmodifiableList(callAdapterFactories);
                    return (T) new RetrofitClient(okHttpClient, baseUrl, converters, adapters);
                }
                    
                // Builds the HTTP client. The logging interceptor is added before the network
                // interceptor, so it comes first in the list. Both timeouts come from
                // Durations.toMillis with seconds.
                case 2: {
                    NetworkInterceptor noConnectionInterceptor = singletonComponent.noConnectionInterceptorProvider.get();
                    LoggingInterceptor loggingInterceptor = new LoggingInterceptor(0);
                    loggingInterceptor.level = 4;
                    HttpClient.Builder builder = new HttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.readTimeout = Durations.toMillis(unit);
                    builder.connectTimeout = Durations.toMillis(unit);
                    builder.interceptors.add(loggingInterceptor);
                    builder.interceptors.add(noConnectionInterceptor);
                    return (T) new HttpClient(builder);
                }
                    
                case 3: {
                    // A null application context fails here with NullPointerException, rather than
                    // producing an interceptor that holds null.
                    Context context = singletonComponent.contextModule.context;
                    if (context == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) new NetworkInterceptor(context);
                }
                    
                default: throw new AssertionError(providerId);
            }
        }

        public SingletonProvider(SingletonComponent singletonComponent, int providerId) {
            this.singletonComponent = singletonComponent;
            this.providerId = providerId;
        }

        public final int providerId;
    }

    public final AppModule appModule;
    /**
     * Supplies the application context read by provider 3 and by the view-model providers.
     */
    public final ApplicationContextModule contextModule;
    public final SingletonComponent self = this;
    public Provider<NetworkInterceptor> noConnectionInterceptorProvider;
    public Provider<HttpClient> okHttpClientProvider;
    public Provider<RetrofitClient> retrofitProvider;
    public Provider<ApiService> apiServiceProvider;
    public SingletonComponent(AppModule appModule, ApplicationContextModule contextModule) {
        this.appModule = appModule;
        this.contextModule = contextModule;
        // Providers read the sibling fields only when get() runs, so all four fields must be set
        // before any lookup. The constructor finishes that before returning.
        noConnectionInterceptorProvider = DoubleCheck.provider(new SingletonProvider<NetworkInterceptor>(this, 3));
        okHttpClientProvider = DoubleCheck.provider(new SingletonProvider<HttpClient>(this, 2));
        retrofitProvider = DoubleCheck.provider(new SingletonProvider<RetrofitClient>(this, 1));
        apiServiceProvider = DoubleCheck.provider(new SingletonProvider<ApiService>(this, 0));
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder(self);
    }
}
