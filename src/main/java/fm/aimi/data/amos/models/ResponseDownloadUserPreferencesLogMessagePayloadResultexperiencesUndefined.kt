/*
 * Serializable preference record holding numeric settings plus string-keyed fader and theme-weight
 * maps; with no renaming, each property name, snake_case or camelCase, is its serialized key.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDownloadUserPreferencesLogMessagePayloadResultexperiencesUndefined(
    val last_played: Double,
    val vocals: Double,
    val progression: Double,
    val intensity: Double,
    val texture: Double,
    val user_fader: Map<String, Double>,
    val theme_weights: Map<String, Double>,
    val tempoWarp: Double
)
