package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Answer to a single user-preference request; the result is kept as the engine sends it, since
 * no caller reads it.
 */
@Serializable
data class ResponseUserPreferenceMessagePayload(
    val request: Int,
    val result: JsonElement? = null,
) : LogMessagePayload
