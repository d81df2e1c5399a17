/*
 * The static initializer creates one ThreadLocal when the class initializes and keeps no reference
 * to it.
 */
package app.state;

public final class ThreadLocalHolder {
    static {
        new ThreadLocal<>();
    }
}
