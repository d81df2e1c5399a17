/*
 * Holds a fixed set of two fully qualified annotation names, built once when the class is loaded.
 */
package app.render;

import collections.CollectionsUtils;

import names.FqName;

import java.util.Set;

public abstract class ExcludedAnnotations {
    public static final Set excludedAnnotationNames = CollectionsUtils.setOf(new FqName[]{
        new FqName("kotlin.internal.NoInfer"),
        new FqName("kotlin.internal.Exact")
    });
}
