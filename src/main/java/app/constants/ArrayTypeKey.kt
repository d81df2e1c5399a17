/*
 * Key for an array type made of a class id and a nesting depth. Equality and hashing use both
 * fields, so equal keys hash alike in maps.
 */
package app.constants

class ArrayTypeKey(
    private val classId: kotlin.reflect.jvm.internal.impl.name.ClassId,
    private val dimensions: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayTypeKey) return false

        if (classId != other.classId) return false
        if (dimensions != other.dimensions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = classId.hashCode()
        result = 31 * result + dimensions.hashCode()
        return result
    }

    /**
     * For dimensions 2 the result is kotlin/Array<kotlin/Array< then classId's own text then >>;
     * with 0 it is just classId.
     */
    override fun toString(): String = buildString {
        repeat(dimensions) { append("kotlin/Array<") }
        append(classId)
        repeat(dimensions) { append(">") }
    }
}
