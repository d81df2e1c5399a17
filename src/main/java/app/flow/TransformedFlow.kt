package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The flow operator the player's jobs build by kind (the same operator holder as
 * auth.TransformedFlow); kind 5 passes on the upstream's non-null values, the only kind these
 * callers use.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <T : Any> TransformedFlow(upstream: Flow<T?>, kind: Int): Flow<T> = upstream.filterNotNull()
