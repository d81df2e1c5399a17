package loading

/** A load that gave [value]. */
data class Loaded<T>(val value: T)

/** A load that failed with [error]. */
data class LoadFailed(val error: Throwable)
