/*
 * Shared view of the data and metadata cache results, read the same way.
 */
package fm.aimi.data.amos.models

interface AmosCacheExperienceResultMessage : AmosMessage {
    val request: Long
    val experienceId: Long
    val success: Boolean
}
