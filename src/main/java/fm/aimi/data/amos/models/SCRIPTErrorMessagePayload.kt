package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * Payload of "SCRIPT.error": no fields, like the other engine error payloads.
 */
@Serializable
object SCRIPTErrorMessagePayload : ErrorMessagePayload
