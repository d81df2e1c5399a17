/*
 * Serializable log payload carrying one device string, encoded through the sealed interface's
 * polymorphic serializer.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class PexAudiodeviceLoopbackDetectedMessagePayload(val deviceinfo: String) :
    LogMessagePayload
