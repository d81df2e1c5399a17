/*
 * One-method callback that turns a descriptor and a render context into text;
 * RendererOptions.setClassifierRenderer accepts it.
 */
package app.render;

import descriptors.Descriptor;

public interface TypeRenderer {
    String renderClassifier(Descriptor descriptor, RenderContext context);
}
