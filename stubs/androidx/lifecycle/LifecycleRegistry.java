// Stand-in for AndroidX lifecycle-runtime's LifecycleRegistry (an AAR-only library): moves its
// observers one event at a time up or down to the current state, new observers included.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final Map<LifecycleObserver, ObserverWithState> observers = new LinkedHashMap<>();
    private final LifecycleOwner owner;
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        this.owner = provider;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * Accepts calls from any thread, while the library's registry throws when called off the main
     * thread.
     */
    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        List<ObserverWithState> list = new ArrayList<>(observers.values());
        Collections.reverse(list);
        for (ObserverWithState o : list) {
            while (o.state.compareTo(state) > 0 && observers.get(o.key) == o) {
                o.dispatch(Event.downFrom(o.state));
            }
        }
        Collections.reverse(list);
        for (ObserverWithState o : list) {
            moveUp(o);
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverWithState o = new ObserverWithState(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, o);
        moveUp(o);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    private void moveUp(ObserverWithState o) {
        while (o.state.compareTo(state) < 0 && observers.get(o.key) == o) {
            o.dispatch(Event.upFrom(o.state));
        }
    }

    private final class ObserverWithState {
        final LifecycleObserver key;
        final LifecycleEventObserver observer;
        State state;

        ObserverWithState(LifecycleObserver key, State initial) {
            this.key = key;
            this.observer = Lifecycling.lifecycleEventObserver(key);
            this.state = initial;
        }

        void dispatch(Event event) {
            state = event.getTargetState();
            observer.onStateChanged(owner, event);
        }
    }
}
