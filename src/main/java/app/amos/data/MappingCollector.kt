/*
 * Adapts each value by kind before passing it to upstream. Depending on the kind, a value is
 * forwarded, filtered, mapped to an artist or experience, or replaced by null. Kind 0 forwards a
 * null. Kinds 1, 3 and 8 forward only ApiResult values. Kinds 2 and 4 forward artists. Kind 5
 * forwards null or ApiResult values. Kind 6 forwards API states. Kind 7 and other kinds forward
 * experiences.
 */
package app.amos.data

import app.data.model.FullExperience
import app.data.result.ApiLoading
import app.data.result.ApiResult
import app.data.result.ApiState
import app.graphql.ComposeUtils
import fm.aimi.data.api.dto.PostgrestArtist
import fm.aimi.data.api.dto.toArtist
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector(private val upstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws on any other type; the value itself is discarded.
                value as ScoreSessionId
                upstream.emit(null)
            }
            1, 3, 8 -> {
                if (value is ApiResult<*>) {
                    upstream.emit(value)
                }
            }
            2, 4 -> {
                val pair = value as ApiResult<*>
                // Throws unless the value is an ApiResult holding a PostgrestArtist; a null from
                // toArtist emits nothing.
                val artist = (pair.value as PostgrestArtist).toArtist()
                if (artist != null) {
                    upstream.emit(artist)
                }
            }
            5 -> {
                if (value == null || value is ApiResult<*>) {
                    upstream.emit(value)
                }
            }
            6 -> {
                val apiState = value as ApiState?
                val state = if (apiState is ApiLoading) null else apiState
                upstream.emit(state)
            }
            7 -> {
                // A null value or a null result value both emit null.
                val pair = value as ApiResult<*>?
                val full = pair?.value as FullExperience?
                val experience = full?.let {
                    ComposeUtils.fromCachedEntity(
                        full
                    )
                }
                upstream.emit(experience)
            }
            else -> {
                // Unlike kind 7, a null value or result value throws here.
                val pair = value as ApiResult<*>
                val full = pair.value as FullExperience
                val experience = ComposeUtils.fromCachedEntity(
                    full
                )
                upstream.emit(experience)
            }
        }
    }
}
