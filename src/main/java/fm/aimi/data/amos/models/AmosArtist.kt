/*
 * Serializable artist record as decoded from Amos data; under kotlinx.serialization, only id, slug
 * and socialLinks have no default, so they must be present in the input.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class AmosArtist(
    val id: Long,
    val name: String? = null,
    val bio: String? = null,
    val shortBio: String? = null,
    val slug: String,
    val experiences: List<Long> = emptyList(),
    val socialLinks: AmosSocialLinks,
    val tags: String? = null,
    val image: String? = null,
    val heroPic: String? = null,
    val genre: String? = null,
    val featured: Boolean? = false
)
