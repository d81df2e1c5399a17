/*
 * Filters class members by an integer mode set at construction. The hooks for extra parts, names,
 * types and members all return empty lists, so only the include check varies. The companion holds
 * four shared instances, for modes 0 to 3.
 */
package app.filter

import descriptors.ClassDescriptor
import names.Name
import types.Annotated

class ClassDescriptorFilter(val mode: Int) : ScopeFilter, ListenerCallback {
    override fun getAdditionalParts(classDescriptor: ClassDescriptor): Collection<Nothing> {
        return emptyList()
    }

    override fun getAdditionalNames(classDescriptor: ClassDescriptor): Collection<Nothing> {
        return emptyList()
    }

    override fun isIncluded(
        classDescriptor: ClassDescriptor,
        typeDescriptor: Annotated
    ): Boolean {
        // Mode 1 admits everything; every other mode rejects types carrying the excluded
        // annotation.
        return when (mode) {
            1 -> true
            else -> !typeDescriptor.annotations.hasAnnotation(FilterAnnotations.excluded)
        }
    }

    override fun getAdditionalTypes(classDescriptor: ClassDescriptor): Collection<Nothing> {
        return emptyList()
    }

    override fun getAdditionalMembers(name: Name, classDescriptor: ClassDescriptor): Collection<Nothing> {
        return emptyList()
    }

    companion object {
        val FilterDefault = ClassDescriptorFilter(0)

        val FilterAll = ClassDescriptorFilter(1)

        val FilterSecondary = ClassDescriptorFilter(2)

        val FilterTertiary = ClassDescriptorFilter(3)
    }
}
