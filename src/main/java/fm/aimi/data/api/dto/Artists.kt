/*
 * Maps a PostgrestArtist onto an Artist, replacing a missing description and short bio with empty
 * strings and missing experiences with an empty list.
 */
package fm.aimi.data.api.dto

import android.net.Uri
import app.model2.Artist
import app.model2.SocialUris

/**
 * Null counts as not featured. Each social link is parsed on its own, so one link that fails to
 * parse becomes null alone, and a missing socials object gives four nulls.
 */
fun PostgrestArtist.toArtist(): Artist = Artist(
    id,
    name,
    publicmeta.description ?: "",
    publicmeta.image?.url,
    experiences ?: emptyList(),
    featured = publicmeta.featured == true,
    publicmeta.genre,
    publicmeta.heropic,
    publicmeta.shortbio ?: "",
    publicmeta.slug,
    socialUrls = if (publicmeta.socials != null) SocialUris(
        runCatching { Uri.parse(publicmeta.socials?.facebookUrl) }.getOrNull(),
        runCatching { Uri.parse(publicmeta.socials?.instagramUrl) }.getOrNull(),
        runCatching { Uri.parse(publicmeta.socials?.twitterUrl) }.getOrNull(),
        runCatching { Uri.parse(publicmeta.socials?.youtubeUrl) }.getOrNull()
    ) else SocialUris(null, null, null, null),
    tags = publicmeta.tags,
)
