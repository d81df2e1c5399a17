/*
 * Contract that takes a stack trace array and returns a filtered one.
 */
package app.trace;

public interface StackTraceFilter {
    StackTraceElement[] filterStackTrace(
            StackTraceElement[] stackTraceElements);
}
