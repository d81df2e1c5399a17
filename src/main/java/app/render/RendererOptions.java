/*
 * Declares the settings a renderer accepts. Most are argument-less switches, plus setters for a
 * type renderer, excluded annotations, a parameter-name mode and an annotation filter, and one
 * getter for the excluded types.
 */
package app.render;

import java.util.LinkedHashSet;
import java.util.Set;

public interface RendererOptions {
    void setClassifierRenderer(TypeRenderer callback);

    void setDebugMode();

    void setPrettyMode();

    void setVerboseNames();

    void setExcludedAnnotations(Set annotations);

    void setParameterNamesMode(SynthesizedRenderMode mode);

    void setReceiverRendering();

    void setModifiersRendered();

    Set getExcludedTypes();

    void setAnnotationFilter(LinkedHashSet filter);

    void setPropertyRendering();

    void setStarProjection();

    void setUnitReturnType();
}
