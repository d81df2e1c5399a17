/*
 * Serializable log payload with no fields; as a Kotlin object it is one shared instance.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object DaughterDownloadStarter_themesFailedMessagePayload : LogMessagePayload
