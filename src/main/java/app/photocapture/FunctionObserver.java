/*
 * Adapts a Kotlin one-argument function to both a LiveData observer and a Task success listener.
 * Each value delivered is passed straight to the function, and the function's result is ignored.
 */
package app.photocapture;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class FunctionObserver implements Observer, OnSuccessListener {
    public final int kind;
    public final Function1 function;

    public FunctionObserver(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object next) {
        // Every kind forwards to function.invoke in the same way, so both callbacks deliver the
        // value unchanged.
        switch (kind) {
            case 0 -> function.invoke(next);
            case 2 -> function.invoke(next);
            default -> function.invoke(next);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Unlike onChanged, this path does not look at kind.
        function.invoke(obj);
    }
}
