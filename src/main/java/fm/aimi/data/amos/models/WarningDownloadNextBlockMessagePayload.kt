/*
 * A field-less serializable log payload singleton whose type alone carries meaning.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object WarningDownloadNextBlockMessagePayload : LogMessagePayload
