package app.remote

import app.api.ExperienceService
import app.data.model.FullExperience
import app.model2.AccessControl
import app.model2.Experience
import java.time.Instant

/** The number of episodes (themes) the experience has, fetched from the backend. */
suspend fun ExperienceService.fetchEpisodeCount(experienceId: Long): Result<Int> =
    fetchExperiences(listOf(experienceId.toInt())).mapCatching { it.first().themes?.size ?: 0 }

/** The app's experience for a fetched one; an unknown access level counts as private. */
fun FullExperience.toExperience(): Experience =
    Experience(
        accessControl = AccessControl.entries.firstOrNull { it.name.equals(accessControl, ignoreCase = true) } ?: AccessControl.Private,
        artistName = artistName,
        bpm = bpm,
        description = description,
        id = experienceId.toLong(),
        featured = featured,
        rawGenres = genres,
        heroImage = heroImage.ifEmpty { null },
        imageUrl = imageUrl.ifEmpty { null },
        lastUpdated = Instant.parse(lastUpdated),
        slug = slug,
        rawTags = tags ?: keywords,
        title = title,
        backendAnalyticsId = analyticsId.ifEmpty { null },
    )
