/*
 * Constant for a Boolean, Double or Float. The constructor that ran records a kind, and that kind
 * picks both the built-in type and the print format.
 */
package app.constants

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

class PrimitiveValue : ConstantValue<Any?> {

    private val kind: Int

    /**
     * Any argument whose static type is not Double or Float lands here and is tagged BOOLEAN,
     * whatever its runtime class.
     */
    constructor(value: Any?) : super(value) {
        kind = BOOLEAN
    }

    constructor(value: Double) : super(value) {
        kind = DOUBLE
    }

    constructor(value: Float) : super(value) {
        kind = FLOAT
    }

    /**
     * Only FLOAT reaches the else branch, since the constructors set no other kind.
     */
    override fun type(module: ModuleDescriptor): KotlinType = when (kind) {
        BOOLEAN -> module.builtIns.getPrimitiveKotlinType(PrimitiveType.BOOLEAN)
        DOUBLE -> module.builtIns.getPrimitiveKotlinType(PrimitiveType.DOUBLE)
        else -> module.builtIns.getPrimitiveKotlinType(PrimitiveType.FLOAT)
    }

    override fun toString(): String = when (kind) {
        DOUBLE -> "${(value as Number).toDouble()}.toDouble()"
        FLOAT -> "${(value as Number).toFloat()}.toFloat()"
        else -> super.toString()
    }

    private companion object {
        private const val BOOLEAN = 0
        private const val DOUBLE = 1
        private const val FLOAT = 2
    }
}
