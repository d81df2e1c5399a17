/*
 * Three plain constants, the values accepted by RendererOptions.setParameterNamesMode.
 */
package app.render;

public enum SynthesizedRenderMode {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE;

    SynthesizedRenderMode() {
    }
}
