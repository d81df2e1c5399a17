/*
 * Base for constants: holds a value while subclasses supply its type in a module. Equality,
 * hashing and printing all go through getValue.
 */
package app.constants

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

abstract class ConstantValue<out T : Any?>(@JvmField val value: T) {
    abstract fun type(module: ModuleDescriptor): KotlinType

    open fun getValue() = value

    /**
     * Only values are compared, not classes, so two different subclasses holding equal values are
     * equal.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return getValue() == (other as? ConstantValue<*>)?.getValue()
    }

    /**
     * A null value hashes to 0, matching equals, where two null values compare equal.
     */
    final override fun hashCode() = getValue()?.hashCode() ?: 0

    override fun toString() = getValue().toString()
}
