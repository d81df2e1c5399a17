package app.amos.data

/**
 * Boxes the raw value a suspend function returning `Result` hands back into a `kotlin.Result`, as
 * Kotlin's own continuation frames do; Java cannot reach `Result`'s constructor or `box-impl`.
 */
object ResultBoxing {
    @JvmStatic
    fun box(value: Any?): Any = Result.success(value)
}
