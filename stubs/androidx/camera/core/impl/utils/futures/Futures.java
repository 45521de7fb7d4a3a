// Stand-in for CameraX's internal Futures (an AAR-only library): an already completed future, chaining
// steps onto futures and handing a future's outcome to a completer or a callback.
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class Futures {
    private static final Executor DIRECT = Runnable::run;

    private Futures() {
    }

    // The input's outcome completes the completer; with propagateCancellation, cancelling the
    // completer's future cancels the input.
    public static void propagate(boolean propagateCancellation, ListenableFuture<?> input,
            CallbackToFutureAdapter.Completer completer, Executor executor) {
        input.addListener(new CallbackListener<>(input, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                completer.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                fail(completer, t);
            }
        }), executor);
        if (propagateCancellation) {
            completer.addCancellationListener(() -> input.cancel(true), DIRECT);
        }
    }

    // A cancelled input cancels the completer; any other failure becomes its exception.
    private static void fail(CallbackToFutureAdapter.Completer completer, Throwable t) {
        if (t instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(t);
        }
    }

    /**
     * CameraX's transform takes an androidx.arch.core.util.Function and returns a plain
     * ListenableFuture, while this stub takes java.util.function.Function and returns a
     * FutureChain.
     */
    public static <I, O> FutureChain<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function,
            Executor executor) {
        return transformAsync(input, value -> immediateFuture(function.apply(value)), executor);
    }

    /**
     * Package-private and returning a FutureChain here, while CameraX's Futures.transformAsync is
     * public and returns a ListenableFuture.
     */
    static <I, O> FutureChain<O> transformAsync(ListenableFuture<I> input, AsyncFunction<? super I, O> function,
            Executor executor) {
        return (FutureChain<O>) FutureChain.from(CallbackToFutureAdapter.getFuture(completer -> {
            input.addListener(new CallbackListener<>(input, new FutureCallback<I>() {
                @Override
                public void onSuccess(I result) {
                    try {
                        propagate(true, function.apply(result), completer, DIRECT);
                    } catch (Exception e) {
                        completer.setException(e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    fail(completer, t);
                }
            }), executor);
            completer.addCancellationListener(() -> input.cancel(true), DIRECT);
            return "transformAsync";
        }));
    }

    public static final class CallbackListener<V> implements Runnable {
        private final Future<V> future;
        private final FutureCallback<? super V> callback;

        public CallbackListener(Future<V> future, FutureCallback<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            V value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (Exception | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        return new ListenableFuture<V>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public V get() {
                return value;
            }

            @Override
            public V get(long timeout, TimeUnit unit) {
                return value;
            }
        };
    }
}
