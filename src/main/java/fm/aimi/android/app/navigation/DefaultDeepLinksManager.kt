/*
 * Turns incoming deep links into a pending navigation target and sends URL query parameters to
 * telemetry. processPath looks up an experience or artist from the path segments, wraps it in a
 * DeepLinks value, reports its analytics identifier, and stores it in pendingLink only when that
 * slot is empty. markLatestLinkAsConsumed empties the slot so a later link can be stored.
 * processParams runs independently and forwards only the recognised query parameters together with
 * the full URL.
 */
package fm.aimi.android.app.navigation

import app.artist.ArtistRepository
import experience.ExperienceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import telemetry.ScreenViewEvent
import telemetry.TelemetryParam
import telemetry.TelemetryRepository
import timber.log.Timber

class DefaultDeepLinksManager(
    private val experienceRepository: ExperienceRepository,
    private val artistRepository: ArtistRepository,
    private val telemetryRepository: TelemetryRepository,
) : DeepLinksManager {
    /**
     * Holds one link at a time, and null means nothing is pending; until a consumer calls
     * markLatestLinkAsConsumed, every newer link is dropped.
     */
    override val pendingLink: MutableStateFlow<DeepLinks?> = MutableStateFlow(null)

    private fun DeepLinks.logTelemetry() = telemetryRepository.analyticsIdentifier(
        when (this) {
            is DeepLinks.ExperienceLink -> experience.analyticsIdentifier
            is DeepLinks.ArtistLink -> artist.analyticsIdentifier
        },
    )

    override fun markLatestLinkAsConsumed() {
        pendingLink.value = null
    }

    override suspend fun processParams(
        fullUrl: String,
        params: Map<String, String?>,
    ) {
        // Maps every key and alternate key to its TelemetryParam; if two params share a key, toMap
        // keeps the later one.
        val validParams = TelemetryParam.values().flatMap { param ->
            param.alternateKeys.plus(param.key)
                .map { it to param }
        }.toMap()
        // Drops unknown keys and keeps null values; if two URL keys resolve to the same param, the
        // later entry wins.
        val eventParams = params
            .mapNotNull { (k, v) -> validParams[k]?.to(v) }
            .toMap()
        // Each event is named by the param's main key even when an alternate key appeared in the
        // URL, and a "url" event is always appended last.
        telemetryRepository.analyticsParams(fullUrl,
        (eventParams.map { ScreenViewEvent(it.key.key, it.value) } +
            ScreenViewEvent("url", fullUrl)))
    }

    override suspend fun processPath(
        base: String,
        segments: List<String>,
    ) {
        Timber.d("Processing deep link path $segments")
        when {
            // A single segment counts only on the listen.aimi.fm host, so listen.aimi.fm/abc looks
            // up experience "abc".
            segments.size == 1 && base == "listen.aimi.fm" -> {
                // Only the first emission is used, and an empty flow or a null result leaves
                // pendingLink untouched; telemetry is sent even when compareAndSet then fails.
                experienceRepository.experienceFlow(segments[0])
                    .firstOrNull()
                    ?.let { experience ->
                        DeepLinks.ExperienceLink(experience)
                            .also { it.logTelemetry() }
                            // An unconsumed pending link is not overwritten
                            .let { pendingLink.compareAndSet(null, it) }
                    }
            }
            // The first segment picks the kind and the second is the id, so /artists/x looks up
            // artist "x"; other prefixes or lengths do nothing.
            segments.size == 2 -> when (segments[0]) {
                "experiences", "listen", "live" -> {
                    experienceRepository.experienceFlow(segments[1])
                        .firstOrNull()
                        ?.let { experience ->
                            DeepLinks.ExperienceLink(experience)
                                .also { it.logTelemetry() }
                                .let { pendingLink.compareAndSet(null, it) }
                        }
                }
                "artists", "creators" -> {
                    artistRepository.artistStore(segments[1])
                        .firstOrNull()
                        ?.let { artist ->
                            DeepLinks.ArtistLink(artist)
                                .also { it.logTelemetry() }
                                .let { pendingLink.compareAndSet(null, it) }
                        }
                }
            }
        }
    }
}
