/*
 * Resolves no Java type parameters, since resolveTypeParameter returns null for every input.
 */
package app.peldanix

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver as JavaTypeParameterResolver

class NoJavaTypeParameterResolver : JavaTypeParameterResolver {
    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null
    /**
     * DEFAULT and PACKAGE_LEVEL are two distinct instances that behave identically. PACKAGE_LEVEL
     * is the one used by LazyJavaPackageFragmentProvider's context.
     */
    companion object {
        @JvmField
        val DEFAULT: NoJavaTypeParameterResolver =
            NoJavaTypeParameterResolver()

        @JvmField
        val PACKAGE_LEVEL: NoJavaTypeParameterResolver =
            NoJavaTypeParameterResolver()
    }
}
