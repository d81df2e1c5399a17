/*
 * Serializable log payload holding one integer remaining count, usable wherever LogMessagePayload
 * is expected.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class DaughterExperienceDownloadProgressMessagePayload(
    val remaining: Int
) : LogMessagePayload
