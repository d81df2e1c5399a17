/*
 * Integral constant for a Byte, typed as the module's built-in Byte.
 */
package app.constants

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

class ByteValue(value: Byte) :
    IntegralValue<Byte>(value) {

    override fun type(module: ModuleDescriptor): KotlinType = module.builtIns.getPrimitiveKotlinType(PrimitiveType.BYTE)

    /**
     * toInt keeps the sign, so -5 prints as -5.toByte().
     */
    override fun toString(): String = "${value.toInt()}.toByte()"
}
