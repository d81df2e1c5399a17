package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * Error Payload used for failures caused by and of the steps performing the instructions of a
 * scriplet.
 */
@Serializable
object ErrorRunTrackScripletMessagePayload : ErrorMessagePayload
