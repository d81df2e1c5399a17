package app.peldanix

import app.descriptors.TypeParameterDescriptor
import app.javamodel.JavaTypeParameter

/**
 * Every lookup returns null, so no Java type parameter resolves through this resolver.
 */
class NoJavaTypeParameterResolver : JavaTypeParameterResolver {
    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null
    companion object {
        /**
         * The two instances behave identically and are told apart only by reference.
         */
        @JvmField
        val DEFAULT: NoJavaTypeParameterResolver =
            NoJavaTypeParameterResolver()

        @JvmField
        val PACKAGE_LEVEL: NoJavaTypeParameterResolver =
            NoJavaTypeParameterResolver()
    }
}
