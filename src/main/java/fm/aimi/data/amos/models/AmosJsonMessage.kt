/*
 * Decoded service message whose error, code and request fields may all be null.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AmosJsonMessage(
    val error: String?,
    val code: JsonElement?,
    val message: String?,
    val tags: List<String>?,
    val request: Long?
) {
    /**
     * Joins tags with dots, so ["a","b"] gives "a.b"; null without tags.
     */
    val type: String? by lazy {
        tags?.joinToString(".")
    }
}
