/*
 * Mutable holder for one boolean flag, which is false until set.
 */
package app.state;

public final class BooleanHolder {
    public boolean enabled;
}
