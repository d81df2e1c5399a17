/*
 * Holds one set of preference values decoded by kotlinx.serialization: five scalar Double settings
 * plus two string-keyed Double maps, theme_weights and user_fader.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any of the seven keys is missing; property
 * names, snake_case ones included, are used exactly as the serialized keys.
 */
@Serializable
data class ResponseUploadUserPreferencesLogMessagePayloadResultundefinedprefsexperiencesUndefined(val intensity: Double,
                                                                                                  val progression: Double,
                                                                                                  val texture: Double,
                                                                                                  val vocals: Double,
                                                                                                  val tempoWarp: Double,
                                                                                                  val theme_weights: Map<String, Double>,
                                                                                                  val user_fader: Map<String, Double>)
