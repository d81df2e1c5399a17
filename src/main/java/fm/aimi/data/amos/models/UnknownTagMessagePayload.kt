/*
 * A serializable singleton log payload with no fields, so only one shared instance exists.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object UnknownTagMessagePayload : LogMessagePayload
