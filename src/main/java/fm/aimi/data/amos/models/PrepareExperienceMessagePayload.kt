/*
 * Serializable LogMessagePayload holding one integer, serialized under the property name
 * experienceid.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class PrepareExperienceMessagePayload(val experienceid : Int) : LogMessagePayload
