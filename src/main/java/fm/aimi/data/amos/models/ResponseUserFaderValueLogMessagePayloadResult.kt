/*
 * Carries one fader reading, made of a track number, a time and a value, all required when decoded
 * by kotlinx.serialization.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserFaderValueLogMessagePayloadResult(val track: Int,
                                                         val time: Double,
                                                         val value: Double)
