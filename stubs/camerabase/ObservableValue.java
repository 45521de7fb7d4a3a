// Stand-in for CameraX's LiveDataObservable (an AAR-only library): an observer that can be
// deactivated, and a result holding a value or an error.
package camerabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ObservableValue {
    private ObservableValue() {
    }

    public static final class ObserverWrapper {
        public final AtomicBoolean active = new AtomicBoolean(true);
        public final ValueObserver observer;

        public ObserverWrapper(ValueObserver observer) {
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
