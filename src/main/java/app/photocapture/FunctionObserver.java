package app.photocapture;

import androidx.lifecycle.v_2;

public final class FunctionObserver implements v_2, q4.f_2 {
    public final int kind;
    public final p8.l_2 function;

    public FunctionObserver(p8.l_2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void a(Object next) {
        // Every kind forwards to function.c in the same way, so both callbacks deliver the value
        // unchanged.
        switch (kind) {
            case 0 -> function.c(next);
            case 2 -> function.c(next);
            default -> function.c(next);
        }
    }

    @Override
    public final void b(Object obj) {
        function.c(obj);
    }
}
