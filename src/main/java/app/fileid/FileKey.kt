package app.fileid

import java.io.File

/**
 * Wrapper around a [File]. Equality and hash delegate to the wrapped file rather than using
 * identity, so two keys referencing the same path are equal.
 */
class FileKey(val file: File) {

    override fun equals(other: Any?): Boolean =
        when {
            // Null and any object that is not a FileKey compare unequal, so a key never equals a
            // bare File.
            other == null || other !is FileKey -> false
            else -> file == other.file
        }

    /** [Any.equals] is overridden, so this override is required to honor the hashCode contract. */
    override fun hashCode(): Int = file.hashCode()
}
