// Stand-in for CameraX's Futures (an AAR-only library): chaining steps onto futures and handing a
// future's outcome to a completer or a callback.
package futureutils;

import com.google.common.util.concurrent.ListenableFuture;

import futures.CompleterAdapter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.function.Function;

public final class FutureChains {
    private static final Executor DIRECT = Runnable::run;

    private FutureChains() {
    }

    // The input's outcome completes the completer; with propagateCancellation, cancelling the
    // completer's future cancels the input.
    public static void propagate(boolean propagateCancellation, ListenableFuture<?> input,
            CompleterAdapter.Completer completer, Executor executor) {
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
    private static void fail(CompleterAdapter.Completer completer, Throwable t) {
        if (t instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(t);
        }
    }

    public static <I, O> ChainedFuture<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function,
            Executor executor) {
        return transformAsync(input, value -> {
            O result = function.apply(value);
            return (ListenableFuture<O>) (ListenableFuture<?>) CompleterAdapter.futureOf(completer -> completer.set(result));
        }, executor);
    }

    static <I, O> ChainedFuture<O> transformAsync(ListenableFuture<I> input, AsyncFunction<? super I, O> function,
            Executor executor) {
        return (ChainedFuture<O>) ChainedFuture.from(CompleterAdapter.futureOf(completer -> {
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
}
