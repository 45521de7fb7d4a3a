// Stand-in for the InvocationHandler inside Retrofit's Retrofit.create: hands each call on to a real Retrofit proxy.
package retrofit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public final class ServiceInvocationHandler implements InvocationHandler {
    private final RetrofitClient retrofit;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public ServiceInvocationHandler(RetrofitClient retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // Unlike Retrofit's handler, which parses each method itself, this forwards to one
            // cached real proxy per interface.
            Object service = services.computeIfAbsent(method.getDeclaringClass(), retrofit::create);
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
