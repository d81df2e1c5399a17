/*
 * Exception carrying a required message and an optional cause; CachingExperience wraps it as the
 * cause of the PlaybackException it reports when caching fails.
 */
package fm.aimi.android.app.media.exceptions

class CacheExperienceMetadataException(
    override val cause: Throwable? = null,
    override val message: String
) : Exception(message)
