package backend

import com.squareup.moshi.Moshi

/**
 * Part of the local backend stand-in (see BackendServer): the catalogue data file
 * (stubs/data/catalogue.json, shared with the engine stand-in) and the GraphQL objects computed from it.
 *
 * An experience's collection is its "collection" field, else ARTISTS when it has an artistId, else
 * STUDIO; it belongs to the signed-in account when its "owned" field is true.
 */
class Catalogue(private val artists: List<Map<String, Any?>>, private val experiences: List<Map<String, Any?>>) {

    /** creators(input: { ids, slug, collectionFilter }): WebArtistCreator objects, in catalogue order. */
    fun creators(input: Map<*, *>): List<Map<String, Any?>> {
        val ids = (input["ids"] as? List<*>)?.map { (it as? Number)?.toLong() }
        val slug = input["slug"] as? String
        return artists
            .filter { ids == null || idOf(it) in ids }
            .filter { slug == null || it["slug"] == slug }
            .map { creator(it) }
    }

    /**
     * experiences(input: { accessFilter, collectionFilter, accessControl, ids, slugs }): Experience
     * objects. READ (the default) gives every experience, OWN only the account's own; ids and slugs
     * give the matches in the order asked.
     */
    fun experiences(input: Map<*, *>): List<Map<String, Any?>> {
        val owned = input["accessFilter"] == "OWN"
        val collection = input["collectionFilter"] as? String
        val access = input["accessControl"] as? String
        var found = experiences
            .filter { !owned || it["owned"] == true }
            .filter { collection == null || collectionOf(it) == collection }
            .filter { access == null || it["accessControl"] == access }
        (input["ids"] as? List<*>)?.let { ids ->
            found = ids.mapNotNull { id -> found.find { experienceIdOf(it) == (id as? Number)?.toLong() } }
        }
        (input["slugs"] as? List<*>)?.let { slugs ->
            found = slugs.mapNotNull { slug -> found.find { it["slug"] == slug } }
        }
        return found.map { experience(it) }
    }

    private fun creator(artist: Map<String, Any?>): Map<String, Any?> {
        val links = artist["socialLinks"] as? Map<*, *> ?: emptyMap<String, Any?>()
        return mapOf(
            "__typename" to "WebArtistCreator",
            "id" to idOf(artist),
            "name" to artist["name"],
            "experiences" to (artist["experiences"] as? List<*>)?.map { (it as Number).toLong() },
            "publicmeta" to mapOf(
                "genre" to artist["genre"],
                "heropic" to artist["heroPic"],
                "slug" to artist["slug"],
                "featured" to artist["featured"],
                "shortbio" to artist["shortBio"],
                "description" to artist["bio"],
                "image" to mapOf("url" to artist["image"]),
                "tags" to artist["tags"],
                "socials" to mapOf(
                    "facebookUrl" to links["facebook"],
                    "instagramUrl" to links["instgram"],
                    "twitterUrl" to links["twitter"],
                    "youtubeUrl" to links["youtube"],
                ),
            ),
        )
    }

    private fun experience(e: Map<String, Any?>): Map<String, Any?> = e + mapOf(
        "__typename" to "Experience",
        "id" to experienceIdOf(e),
        "experienceId" to experienceIdOf(e),
        "tags" to when (val tags = e["tags"]) {
            is String -> tags.split(',').map { it.trim() }.filter { it.isNotEmpty() }
            else -> tags
        },
        "themes" to (e["themes"] as? List<*>)?.map { mapOf("__typename" to "Theme", "id" to (it as Number).toLong()) },
    )

    private fun idOf(artist: Map<String, Any?>) = (artist["id"] as Number).toLong()

    private fun experienceIdOf(e: Map<String, Any?>) = (e["experienceId"] as Number).toLong()

    private fun collectionOf(e: Map<String, Any?>) =
        e["collection"] as? String ?: if (e["artistId"] != null) "ARTISTS" else "STUDIO"

    companion object {
        /** Reads the catalogue file's JSON: { "artists": [...], "experiences": [...] }. */
        @Suppress("UNCHECKED_CAST")
        fun parse(json: String): Catalogue {
            val root = Moshi.Builder().build().adapter(Any::class.java).fromJson(json) as Map<String, Any?>
            return Catalogue(
                root["artists"] as? List<Map<String, Any?>> ?: emptyList(),
                root["experiences"] as? List<Map<String, Any?>> ?: emptyList(),
            )
        }
    }
}
