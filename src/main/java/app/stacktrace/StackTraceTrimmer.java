package app.stacktrace;

/** Shortens a stack trace before it is recorded. */
public interface StackTraceTrimmer {
    StackTraceElement[] a(StackTraceElement[] elements);
}
