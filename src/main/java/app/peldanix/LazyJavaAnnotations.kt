/*
 * Presents a Java element's annotations as AnnotationDescriptors, converting each raw annotation
 * lazily through a memoized function. A mapped annotation from JavaAnnotationMapper for
 * BuiltinFqNames.specialAnnotation is appended after the direct ones. Emptiness, iteration and
 * lookup all combine the owner's own annotations with this mapper fallback.
 */
package app.peldanix

import app.annotations.AnnotationDescriptor
import app.annotations.Annotations
import app.builtins.BuiltinFqNames
import app.core.ResolverContext
import app.helpers.AnnotationsHelper
import app.javasource.JavaAnnotationOwner
import app.lambdas.LambdaGroup
import app.mapping.JavaAnnotationMapper
import app.names.FqName

class LazyJavaAnnotations(
    private val c: ResolverContext,
    private val annotationOwner: JavaAnnotationOwner,
    private val includeTypeUse: Boolean
) : Annotations {
    /**
     * The storage manager memoizes the conversion, so each raw annotation is converted once and
     * later requests reuse the cached descriptor.
     */
    private val annotationsMap =
        c.components.storageManager.createMemoizedFunction(LambdaGroup(23, this))

    override fun isEmpty(): Boolean {
        // The owner counts as empty only if it has no annotations of its own and the mapper finds
        // nothing for the special name.
        return annotationOwner.getAnnotations().isEmpty() &&
            JavaAnnotationMapper.findMappedAnnotation(BuiltinFqNames.specialAnnotation, annotationOwner, c) == null
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        // Builds a lazy sequence of the converted owner annotations followed by the mapped special
        // annotation. It then drops nulls, so a missing mapping adds nothing.
        return arrayOf<Sequence<AnnotationDescriptor?>>(
            annotationOwner.getAnnotations().asSequence().map(annotationsMap),
            arrayOf(
                JavaAnnotationMapper.findMappedAnnotation(BuiltinFqNames.specialAnnotation, annotationOwner, c)
            ).asSequence()
        ).asSequence()
            .flatten()
            .filterNotNull()
            .iterator()
    }

    override fun hasAnnotation(fqName: FqName): Boolean {
        return AnnotationsHelper.hasAnnotation(this, fqName)
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        // A direct annotation with this name takes priority. The mapper is consulted only when
        // there is no direct annotation or its conversion yields null.
        val annotation = annotationOwner.findAnnotation(fqName)
        return if (annotation != null) {
            annotationsMap.invoke(annotation)
        } else {
            null
        }
            ?: JavaAnnotationMapper.findMappedAnnotation(fqName, annotationOwner, c)
    }
}
