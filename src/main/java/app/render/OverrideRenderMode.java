/*
 * Three plain constants with no fields or behaviour beyond the enum itself.
 */
package app.render;

public enum OverrideRenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE;

    OverrideRenderMode() {
    }
}
