/*
 * Serializable error payload carrying integer file ids; nothing here stops the list being empty.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDownloadBlobsMessagePayload(val fileids: List<Int>) : ErrorMessagePayload
