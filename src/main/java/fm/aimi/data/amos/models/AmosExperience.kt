package fm.aimi.data.amos.models

import a.b_2
import dg.d_2
import java.time.Instant
import java.time.format.DateTimeParseException
import ml.c_2
import yg.h0_2

fun AmosExperience.toExperience(): d_2 {
    // Unknown or missing access control values fall back to level 2
    val accessControlLevel = try {
        b_2.G(accessControl ?: "")
    } catch (e: IllegalArgumentException) {
        2
    }
    val lastUpdatedDate = try {
        // Instant.parse expects ISO-8601; a null lastUpdated throws NullPointerException, caught
        // below.
        Instant.parse(lastUpdated)
    } catch (e: DateTimeParseException) {
        c_2.a.b("Error in parsing experience's last updated date time (experienceId: $experienceId, lastUpdated: $lastUpdated)")
        // A bad date yields the current time, so the experience looks freshly updated.
        Instant.now()
    } catch (e: NullPointerException) {
        c_2.a.d(e, "Last update time was null")
        Instant.now()
    }
    // Arguments are positional and must match the d_2 constructor order.
    return d_2(
        accessControlLevel,
        artistName ?: "Unknown Artist",
        (bpm ?: 0.0).toDouble(),
        description ?: "",
        experienceId,
        featured ?: false,
        genre?.let { h0_2.h0(it) } ?: listOf(),
        heroImage,
        imageUrl,
        lastUpdatedDate,
        slug ?: "unknown",
        tags?.let { h0_2.h0(it) } ?: listOf(),
        title ?: "Unknown Experience"
    )
}
