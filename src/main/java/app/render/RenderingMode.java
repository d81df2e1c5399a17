/*
 * Three plain constants with no fields or behaviour of their own.
 */
package app.render;

public enum RenderingMode {
    PRETTY,
    DEBUG,
    NONE;

    RenderingMode() {
    }
}
