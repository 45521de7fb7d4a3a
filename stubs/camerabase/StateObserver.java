// Stand-in for CameraX's camera state observers (an AAR-only library): a notifier runs each
// registered observer.
package camerabase;

import java.util.ArrayList;
import java.util.List;

public final class StateObserver {
    private StateObserver() {
    }

    public static final class Notifier {
        public final List<Runnable> observers = new ArrayList<>();

        public void notifyObservers() {
            for (Runnable observer : new ArrayList<>(observers)) {
                observer.run();
            }
        }
    }
}
