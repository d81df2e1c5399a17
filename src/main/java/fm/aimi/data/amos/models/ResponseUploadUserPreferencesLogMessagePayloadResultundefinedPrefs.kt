/*
 * Serializable preferences whose experiences field maps each string key to a nested entry object.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUploadUserPreferencesLogMessagePayloadResultundefinedPrefs (
  val experiences: Map<String, ResponseUploadUserPreferencesLogMessagePayloadResultundefinedprefsexperiencesUndefined>
)
