// Stand-in for CameraX's LiveDataObservable (an AAR-only library): an observer that can be
// deactivated, and a result holding a value or an error.
package androidx.camera.core.impl;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LiveDataObservable {
    private LiveDataObservable() {
    }

    public static final class LiveDataObserverAdapter {
        public final AtomicBoolean active = new AtomicBoolean(true);
        public final Observable.Observer observer;

        public LiveDataObserverAdapter(Observable.Observer observer) {
            this.observer = observer;
        }
    }

    public static final class Result {
        public final Object value;
        public final Throwable error;

        public Result(Object value, Throwable error) {
            this.value = value;
            this.error = error;
        }
    }
}
