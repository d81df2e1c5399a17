/*
 * Serializable log payload with no fields; every use refers to this one object instance.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object DaughterDownloadStarter_themesFinishMessagePayload : LogMessagePayload
