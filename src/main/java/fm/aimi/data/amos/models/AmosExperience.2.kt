package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * experienceId has no default, so decoding fails when it is absent; every other field is nullable
 * and becomes null when missing from the input.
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
