@file:JvmName("EngineCalls")

package app.amos.data

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * Kotlin-only forms the engine lambdas (Java) need: Duration is a value class, and the engine's
 * JSON answers are read with the same lenient settings as its messages.
 */

/** The engine takes a fade-out in milliseconds, -1 for none. */
@JvmName("fadeOutMillis")
fun fadeOutMillis(fade: Duration?): Long = fade?.inWholeMilliseconds ?: -1L

fun durationOf(value: Double, unit: DurationUnit): Duration? = value.toDuration(unit)

private val engineJson = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
}

fun <T> decode(json: String, deserializer: DeserializationStrategy<T>): T =
    engineJson.decodeFromString(deserializer, json)
