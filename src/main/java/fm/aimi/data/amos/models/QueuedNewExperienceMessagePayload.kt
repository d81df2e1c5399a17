/*
 * Serializable LogMessagePayload pairing an integer experienceid with a starting section name.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class QueuedNewExperienceMessagePayload(val experienceid : Int, val startingSection : String) : LogMessagePayload
