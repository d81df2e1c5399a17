/*
 * Describes one experience with its access control and metadata, and derives three space-joined
 * label strings from its fields.
 */
package app.model2

import java.time.Instant

data class Experience(
    val accessControl: AccessControl,
    val artistName: String,
    val bpm: Double,
    val description: String,
    val id: Long,
    val featured: Boolean,
    val rawGenres: List<String>,
    val heroImage: String?,
    val imageUrl: String?,
    val lastUpdated: Instant,
    val slug: String,
    val rawTags: List<String>,
    val title: String,
    val backendAnalyticsId: String?
) {

    /**
     * Each label is built once on first read and, living in the class body, is ignored by equals
     * and copy; title "Calm", artist "Band", tags ["lofi", "sleep"] gives "Calm Band [lofi,
     * sleep]".
     */
    val titleLabel: String by lazy {
        "$title $artistName $rawTags"
    }

    val subtitleLabel: String by lazy {
        "$artistName $rawTags"
    }

    val detailLabel: String by lazy {
        "$artistName $description"
    }
}
