/*
 * Serializable holder whose only field, prefs, carries the nested preferences object when decoded.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUploadUserPreferencesLogMessagePayloadResultUndefined (
  val prefs: ResponseUploadUserPreferencesLogMessagePayloadResultundefinedPrefs
)
