/*
 * Sealed base type whose concrete subclasses must each supply data of type R.
 */
package fm.aimi.data.api

sealed class ApiResult<R> {
    abstract val data: R
}
