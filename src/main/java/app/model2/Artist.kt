/*
 * Data class for an artist profile with text, images, social links and Long experience references;
 * image URLs, genre and tags are nullable.
 */
package app.model2

data class Artist(
    val id: Long,
    val name: String,
    val bio: String,
    val imageUrl: String?,
    val experiences: List<Long>,
    val featured: Boolean,
    val genre: String?,
    val heroImageUrl: String?,
    val shortBio: String,
    val slug: String,
    val socialUrls: SocialUris,
    val tags: String?
)
