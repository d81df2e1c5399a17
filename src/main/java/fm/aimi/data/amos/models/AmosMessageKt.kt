/*
 * Gives a log message an identifying string and turns it back into JSON. The string is the tag for
 * normal and error messages, the whole raw JSON for unknown ones, and null for null. Serialization
 * uses the payload's runtime serializer when a payload exists. Otherwise it builds JSON by hand
 * from the tag, the message and, for errors, the code.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

val BaseLogMessage?.type: String?
    get() = when (this) {
        is ErrorLogMessage<*> -> tag
        is LogMessage<*> -> tag
        is UnknownLogMessage -> jsonString
        null -> null
    }

/**
 * Looking up a serializer from a runtime class needs the internal API opt-in. JsonPrimitive quotes
 * and escapes tag and message when they are inserted into the fallback JSON.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal fun BaseLogMessage.serialize(): String = when (this) {
    is ErrorLogMessage<*> -> payload?.let { p ->
        Json.encodeToString(
            ErrorLogMessage.serializer(p::class.serializer()) as SerializationStrategy<ErrorLogMessage<*>>,
            this,
        )
    } ?: """{"tag":${JsonPrimitive(tag)}, "message":${JsonPrimitive(message)}, "code":$errorCode}"""

    is LogMessage<*> -> payload?.let { p ->
        Json.encodeToString(
            LogMessage.serializer(p::class.serializer()) as SerializationStrategy<LogMessage<*>>,
            this,
        )
    } ?: """{"tag":${JsonPrimitive(tag)}, "message":${JsonPrimitive(message)}}"""

    is UnknownLogMessage -> Json.encodeToString(UnknownLogMessage.serializer(), this)
}
