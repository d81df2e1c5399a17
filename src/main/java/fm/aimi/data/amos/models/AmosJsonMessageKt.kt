/*
 * Turns a raw JSON string into a typed AmosMessage. The string is first parsed into a log message,
 * then the message kind and payload class select a wrapper that holds the log message with its
 * payload type narrowed. Anything that fails to parse or has no matching payload becomes
 * AmosUnknownMessage carrying the raw string. parseSystemMessage runs this first and only then
 * checks unknown messages for a recording-state entry.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import app.amos.data.RecordingState
import timber.log.Timber

fun String.parseAmosMessage(): AmosMessage = when (val logMessage = parseLogMessage().throwIfDebug(this)) {
    // Convert the untyped log message into the appropriate typed implementation
    is LogMessage<*> -> when (val payload = logMessage.payload) {
        is PlayerSectionUpcomingMessagePayload -> AmosPlayerNextSectionMessage(logMessage.coerce(payload))
        is PlayerSectionMessagePayload -> AmosCurrentSectionMessage(logMessage.coerce(payload))
        is PlayerSectionMatrixMessagePayload -> AmosPlayerSectionMatrixMessage(logMessage.coerce(payload))
        is ResponseDownloadArtistsMessagePayload -> AmosCacheArtistsResultMessage(logMessage.coerce(payload))
        is ResponseDownloadExperienceDataMessagePayload -> AmosCacheExperienceDataResultMessage(logMessage.coerce(payload))
        is ResponseDownloadExperienceMetadataMessagePayload -> AmosCacheExperienceMetadataResultMessage(logMessage.coerce(payload))
        is ResponseDownloadExperiencesMessagePayload -> AmosCacheExperiencesResultMessage(logMessage.coerce(payload))
        is ResponseSystemSliderListMessagePayload -> AmosSystemSlidersResultMessage(logMessage.coerce(payload))
        is ResponseSystemSliderValueMessagePayload -> AmosResponseSystemSliderValueMessage(logMessage.coerce(payload))
        is RmsLoggerMessagePayload -> AmosRMSLogMessage(logMessage.coerce(payload))
        is ScoreStartMessagePayload -> AmosScoreStartMessage(logMessage.coerce(payload))
        is ScoreStopMessagePayload -> AmosScoreStopMessage(logMessage.coerce(payload))
        is ScoreTransportMessagePayload -> AmosTransportMessage(logMessage.coerce(payload))
        is SystemSliderChangedMessagePayload -> AmosSystemSliderValueMessage(logMessage.coerce(payload))
        is UserFaderChangedMessagePayload -> AmosUserFaderChangedMessage(logMessage.coerce(payload))
        // This case is matched by equality, not by type, so the log message is passed on without
        // narrowing its payload type.
        SystemSliderReadyMessagePayload -> AmosSystemSliderReadyMessage(logMessage)

        is ResponseScoreSliderListMessagePayload -> AmosScoreSliderListMessage(logMessage.coerce(payload))
        is ResponseScoreSliderValueMessagePayload -> AmosScoreSliderValueMessage(logMessage.coerce(payload))

        else -> AmosUnknownMessage(this) // NOT Handled
    }

    is ErrorLogMessage<*> -> AmosErrorMessage(logMessage.errorCode, logMessage.errorName, logMessage.message, logMessage)
    is UnknownLogMessage -> AmosUnknownMessage(this)
    // A failed parse yields null from throwIfDebug, so the raw string is kept for later
    // inspection.
    null -> AmosUnknownMessage(this)
}

/**
 * The payload argument only lets T be inferred from the smart-cast payload. The cast itself is
 * unchecked because of type erasure, and each call site has already tested the payload's class.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : LogMessagePayload> LogMessage<*>.coerce(@Suppress("UNUSED_PARAMETER") payload: T): LogMessage<T> =
    this as LogMessage<T>

// Intercept system messages, including droidamos custom messages
internal fun String.parseSystemMessage(): AmosMessage {
    val amosMessage = this.parseAmosMessage()

    if (amosMessage is AmosUnknownMessage) {
        // A cheap substring test keeps ordinary unknown messages from being decoded a second time.
        if (amosMessage.nngMessage.contains("droidamos.recording.state")) {
            val jsonObject = Json.decodeFromString(JsonObject.serializer(), amosMessage.nngMessage)

            // A missing state, or one that is not an integer, falls through and the unknown
            // message is returned.
            val state = jsonObject["state"]?.jsonPrimitive?.intOrNull
            if (state != null) {
                // The state number indexes RecordingState.entries by declaration order, so 0 picks
                // the first entry. There is no source log message.
                return DroidAmosRecordingStateMessage(RecordingState.entries[state], null)
            }
        }
    }

    return amosMessage
}

// Returns the parsed value, logging when parsing failed
private fun <T> Result<T>.throwIfDebug(jsonString: String): T? {
    val value = getOrNull()
    if (value != null) {
        // Parsing worked
    } else {
        // A successful Result holding null has no exception, so it is returned as null without
        // logging.
        if (
            exceptionOrNull() != null
        ) {
            Timber.e("Failed to parse log message")
        }
    }
    return value
}
