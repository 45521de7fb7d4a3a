/*
 * Caps a stack trace at 1024 frames by keeping its first and last halves; traces at or under the
 * cap come back as the same array.
 */
package kotlinx.coroutines.scheduling;

import app.stacktrace.StackTraceProcessor;

/** Keeps the first and last 512 frames of a trace longer than 1024 frames. */
public final class FallbackTrimmer implements StackTraceProcessor {

    private static final int MAX_STACK_TRACE_SIZE = 1024;

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= MAX_STACK_TRACE_SIZE) {
            return elements;
        }
        StackTraceElement[] trimmed = new StackTraceElement[MAX_STACK_TRACE_SIZE];
        int half = MAX_STACK_TRACE_SIZE / 2;
        System.arraycopy(elements, 0, trimmed, 0, half);
        // For 1500 frames, copies frames 988 to 1499 into slots 512 to 1023, dropping the 476
        // middle frames.
        System.arraycopy(elements, elements.length - half, trimmed, half, half);
        return trimmed;
    }
}
