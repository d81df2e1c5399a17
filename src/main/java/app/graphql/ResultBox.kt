@file:JvmName("ResultBox")

package app.graphql

/**
 * Boxes the bare form of a kotlin.Result into a Result object, as Kotlin's own continuation frames
 * do with Result.box-impl when a suspend fun returning Result completes. Java can name neither that
 * method nor Result's private constructor; the Java continuation frames here call this instead.
 */
@JvmName("box")
fun box(value: Result<Any?>): Any = value
