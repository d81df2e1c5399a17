package app.amos.data

import fm.aimi.data.amos.models.AmosCacheExperienceResultMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow

/** The engine messages of one type. */
inline fun <reified T> Flow<*>.typed(): Flow<T> = filterIsInstance<T>()

/** The cache results answering one request (the request id the engine was given). */
fun Flow<AmosCacheExperienceResultMessage>.filterRequestId(request: Long): Flow<AmosCacheExperienceResultMessage> =
    flow { this@filterRequestId.collect(RequestFilteringCollector(this, request)) }
