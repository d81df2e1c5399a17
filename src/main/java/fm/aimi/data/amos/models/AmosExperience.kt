/*
 * Converts a decoded experience record, in which only experienceId is required, into the app's
 * Experience model. toExperience replaces each missing text, flag or number with a fixed default,
 * splits the genre and tags strings with splitList into lists (empty when absent), and swaps
 * invalid access control or timestamp values for fallbacks, logging the timestamp failures through
 * Timber.
 */
package fm.aimi.data.amos.models

import app.model2.AccessControl
import app.model2.Experience
import app.model2.splitList
import java.time.Instant
import java.time.format.DateTimeParseException
import kotlinx.serialization.Serializable
import timber.log.Timber

fun AmosExperience.toExperience(): Experience {
    // Unknown or missing access control values fall back to level 2
    val accessControlLevel = try {
        // A null value becomes an empty name, so valueOf throws and reaches the same fallback;
        // matching is case-sensitive, so a differently cased name also falls back.
        AccessControl.valueOf(accessControl ?: "")
    } catch (e: IllegalArgumentException) {
        AccessControl.Restricted
    }
    val lastUpdatedDate = try {
        // Instant.parse accepts only ISO-8601 instants with an offset marker; a null string throws
        // NullPointerException instead, and both failures yield the current time.
        Instant.parse(lastUpdated)
    } catch (e: DateTimeParseException) {
        Timber.w("Error in parsing experience's last updated date time (experienceId: $experienceId, lastUpdated: $lastUpdated)")
        Instant.now()
    } catch (e: NullPointerException) {
        Timber.e(e, "Last update time was null")
        Instant.now()
    }
    // Arguments are positional and must match the Experience constructor order.
    return Experience(
        accessControlLevel,
        artistName ?: "Unknown Artist",
        (bpm ?: 0.0).toDouble(),
        description ?: "",
        experienceId,
        featured ?: false,
        genre?.let { splitList(it) } ?: listOf(),
        heroImage,
        imageUrl,
        lastUpdatedDate,
        slug ?: "unknown",
        tags?.let { splitList(it) } ?: listOf(),
        title ?: "Unknown Experience",
        analyticsId
    )
}

/**
 * Decoding fails when experienceId is absent, while each other field defaults to null.
 */
@Serializable
data class AmosExperience(
    val accessControl: String? = null,
    val publishedToWeb: Int? = null,
    val analyticsId: String? = null,
    val artistName: String? = null,
    val bpm: Double? = null,
    val copyright: String? = null,
    val created: String? = null,
    val description: String? = null,
    val experienceId: Long,
    val featured: Boolean? = null,
    val genre: String? = null,
    val heroImage: String? = null,
    val imageUrl: String? = null,
    val lastUpdated: String? = null,
    val scoreName: String? = null,
    val scoreVersion: String? = null,
    val slug: String? = null,
    val tags: String? = null,
    val title: String? = null,
    val version: String? = null
)
