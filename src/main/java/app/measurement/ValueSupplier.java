/*
 * Supplies a value on demand. ConfigFlag calls it when resolving or refreshing flags.
 */
package app.measurement;

public interface ValueSupplier {
    Object getValue();
}
