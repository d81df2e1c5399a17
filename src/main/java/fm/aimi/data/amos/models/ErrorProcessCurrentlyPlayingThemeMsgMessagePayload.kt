/*
 * Another field-less serializable singleton ErrorMessagePayload variant, distinguished from the
 * others only by its type.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object ErrorProcessCurrentlyPlayingThemeMsgMessagePayload : ErrorMessagePayload { }
