package app.stacktrace;

/**
 * StackTraceTrimmer calls trim only on traces longer than 1024 frames.
 */
public interface StackTraceProcessor {
    /**
     * Trims a stack trace represented as an array of StackTraceElement objects.
     *
     * @param elements stack trace
     * @return trimmed version of the input array
     */
    StackTraceElement[] trim(StackTraceElement[] elements);

}
