package app.stacktrace;

import kotlinx.coroutines.scheduling.FallbackTrimmer;

public final class StackTraceTrimmer implements StackTraceProcessor {
    public final StackTraceProcessor[] processors;

    public final FallbackTrimmer fallbackTrimmer;

    private static final int MAX_STACK_TRACE_SIZE = 1024;

    /**
     * Creates a composite trimmer. This instance will attempt to apply each trimmer in the order
     * passed in, returning the trimmed array produced by the earliest trimmer that can successfully
     * reduce the stack trace length to 1024 frames.
     */
    public StackTraceTrimmer(StackTraceProcessor... processors) {
        this.processors = processors;
        this.fallbackTrimmer = new FallbackTrimmer();
    }

    /**
     * Trim a stack trace represented as an array of StackTraceElement objects. This implementation
     * enforces a maximum size of 1024, inclusive. If the passed in stack trace is larger than this
     * and no processor brings it down to that size, the fallback trimmer is applied.
     *
     * @param elements stack trace
     * @return trimmed version of the input array
     */
    @Override
    public final StackTraceElement[] trim(StackTraceElement[] elements) {
        // Traces of 1024 frames or fewer come back as the same array, with no processor or
        // fallback run.
        if (elements.length <= MAX_STACK_TRACE_SIZE) {
            return elements;
        }
        StackTraceElement[] stackTraceElements = elements;

        // Each processor works on the original trace; the first small enough result wins.
        for (StackTraceProcessor processor : processors) {
            // Checked before each call, so processors after the first success never run; with no
            // processors the original goes straight to the fallback check.
            if (stackTraceElements.length <= MAX_STACK_TRACE_SIZE) {
                break;
            }
            stackTraceElements = processor.trim(elements);
        }

        if (stackTraceElements.length > MAX_STACK_TRACE_SIZE) {
            // When every processor falls short, the fallback gets the last processor's output, not
            // the original trace.
            stackTraceElements = fallbackTrimmer.trim(stackTraceElements);
        }

        return stackTraceElements;
    }
}
