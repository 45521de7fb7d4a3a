// Stand-in for a settable task (an AAR-only library's): completes once, through its completion,
// with a result or an exception.
package tasks;

public final class SettableTask {
    public final Completion completion = new Completion() {
        @Override
        public void set(Object value) {
            complete(value, null);
        }

        @Override
        public void setException(Throwable exception) {
            complete(null, exception);
        }
    };
    private boolean complete;
    private Object result;
    private Throwable exception;

    private synchronized void complete(Object value, Throwable error) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        result = value;
        exception = error;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Throwable getException() {
        return exception;
    }

    public interface Completion {
        void set(Object value);

        void setException(Throwable exception);
    }
}
