package app.artist

import android.net.Uri
import app.model2.Artist
import app.model2.SocialUris
import database.ArtistDao
import database.ArtistEntity
import fm.aimi.data.api.dto.PostgrestArtist
import fm.aimi.data.api.dto.PostgrestArtistJsonAdapter
import com.squareup.moshi.Moshi
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Artists from the GraphQL backend, each kept in the serialized_artist cache as its JSON (record
 * version [VERSION]; a record of another version reads as missing).
 */
class ArtistRepository(
    private val api: app.graphql.ArtistRepository,
    private val dao: ArtistDao,
    moshi: Moshi,
) : ArtistDataSource {
    private val adapter = PostgrestArtistJsonAdapter(moshi)

    override suspend fun getArtist(artistId: Long, forceRefresh: Boolean): Artist? {
        val cached = if (forceRefresh) null else cached(artistId)
        if (cached != null) return cached.toArtist()
        // A failed fetch falls back to whatever the cache holds.
        val fetched = api.fetchArtistById(artistId).getOrNull() ?: return cached(artistId)?.toArtist()
        save(fetched)
        return fetched.toArtist()
    }

    override fun observeArtist(artistId: Long): Flow<Artist?> = flow {
        val cached = cached(artistId)?.toArtist()
        if (cached != null) emit(cached)
        val fresh = getArtist(artistId, true)
        if (cached == null || fresh != cached) emit(fresh)
    }

    /** The artist a slug names, fetched and cached; null when the backend has none. */
    suspend fun getArtistBySlug(slug: String): Artist? {
        val fetched = api.fetchArtistBySlug(slug).getOrNull() ?: return null
        save(fetched)
        return fetched.toArtist()
    }

    override suspend fun findArtist(artistName: String): Artist? {
        val artist = api.fetchArtists().getOrNull()?.firstOrNull { it.name == artistName } ?: return null
        save(artist)
        return artist.toArtist()
    }

    private suspend fun cached(artistId: Long): PostgrestArtist? =
        dao.getArtist(artistId)?.takeIf { it.version == VERSION }?.let { adapter.fromJson(it.data) }

    private suspend fun save(artist: PostgrestArtist) {
        dao.saveArtist(ArtistEntity(VERSION, artist.id, Instant.now().toEpochMilli(), artist.publicmeta.slug, adapter.toJson(artist)))
    }

    private companion object {
        const val VERSION = 1
    }
}

/** The app's artist for a backend one; empty links and images count as none. */
fun PostgrestArtist.toArtist(): Artist {
    val meta = publicmeta
    fun uri(value: String?) = value?.takeIf { it.isNotEmpty() }?.let(Uri::parse)
    return Artist(
        id = id,
        name = name,
        bio = meta.description.orEmpty(),
        imageUrl = meta.image?.url?.takeIf { it.isNotEmpty() },
        experiences = experiences.orEmpty(),
        featured = meta.featured == true,
        genre = meta.genre,
        heroImageUrl = meta.heropic?.takeIf { it.isNotEmpty() },
        shortBio = meta.shortbio.orEmpty(),
        slug = meta.slug,
        socialUrls = SocialUris(uri(meta.socials?.facebookUrl), uri(meta.socials?.instagramUrl), uri(meta.socials?.twitterUrl), uri(meta.socials?.youtubeUrl)),
        tags = meta.tags,
    )
}
