/*
 * Serializable result that maps string keys to preference records decoded from a user-preferences
 * download.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDownloadUserPreferencesLogMessagePayloadResult(
    val experiences: Map<String, ResponseDownloadUserPreferencesLogMessagePayloadResultexperiencesUndefined>
)
