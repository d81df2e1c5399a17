/*
 * Char constant typed as the module's built-in Char. It prints as a four-digit uppercase hex code
 * followed by a readable form in quotes.
 */
package app.constants

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

/**
 * The value is typed Any? here, but toString casts it to Char, so any other value throws
 * ClassCastException when printed.
 */
class CharValue(value: Any?) : IntegralValue<Any?>(value) {

    override fun type(module: ModuleDescriptor): KotlinType = module
        .builtIns
        .getPrimitiveKotlinType(PrimitiveType.CHAR)

    override fun toString(): String {
        val char = value as Char
        return "\\u%04X ('%s')".format(
            char.code,
            when (char) {
                '\r' -> "\\r"
                '\n' -> "\\n"
                '\b' -> "\\b"
                '\t' -> "\\t"
                '\u000C' -> "\\f"
                else -> char.category.code.let { category ->
                    if (
                        (category == CharCategory.UNASSIGNED.code) ||
                        (category == CharCategory.LINE_SEPARATOR.code) ||
                        (category == CharCategory.PARAGRAPH_SEPARATOR.code) ||
                        (category == CharCategory.CONTROL.code) ||
                        (category == CharCategory.FORMAT.code) ||
                        (category == CharCategory.PRIVATE_USE.code) ||
                        (category == CharCategory.SURROGATE.code)
                    ) "?" else char.toString()
                }
            },
        )
    }
}
