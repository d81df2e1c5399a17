/*
 * Constant that holds a list of element constants. Its type is not stored but produced on demand
 * by a function that runs with the module as receiver, so the same value can give a type per
 * module.
 */
package app.constants

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames

open class ArrayValue(
    value: List<ConstantValue<*>>,
    private val typeProvider: ModuleDescriptor.() -> KotlinType,
) : ConstantValue<List<ConstantValue<*>>>(value) {

    /**
     * Final, so subclasses cannot change how the type is found; each call runs typeProvider again
     * on the given module.
     */
    final override fun type(module: ModuleDescriptor): KotlinType {
        val arrayType = typeProvider(module)

        return arrayType.apply {
            // These checks are evaluated only; the type is returned unchanged.
            if (
                !KotlinBuiltIns.isArray(this) &&
                (constructor.declarationDescriptor?.let { KotlinBuiltIns.getPrimitiveArrayType(it) } == null) &&

                !KotlinBuiltIns.isTypeConstructorForGivenClass(constructor, FqNames.uByteArrayFqName.toUnsafe()) &&
                !KotlinBuiltIns.isTypeConstructorForGivenClass(constructor, FqNames.uShortArrayFqName.toUnsafe()) &&
                !KotlinBuiltIns.isTypeConstructorForGivenClass(constructor, FqNames.uIntArrayFqName.toUnsafe())
            ) {
                // Reached only when the type is none of Array, a primitive array, UByteArray,
                // UShortArray or UIntArray; its Boolean result is discarded and the type still
                // comes back.
                KotlinBuiltIns.isTypeConstructorForGivenClass(constructor, FqNames.uLongArrayFqName.toUnsafe())
            }
        }
    }
}
