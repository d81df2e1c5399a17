package fm.aimi.android.app.media

import android.net.Uri
import app.model2.Artist
import app.model2.SocialUris

/** An artist from a browsed media item, in the order and under the names the browser reads it. */
internal fun Artist(
    lightspeedId: Long,
    name: String,
    bio: String,
    imageUrl: String?,
    events: List<Long>,
    isSaved: Boolean,
    type: String?,
    heroImageUrl: String?,
    snapshot: String,
    slug: String,
    tags: String?,
    socialMediaSites: SocialUris,
) = Artist(lightspeedId, name, bio, imageUrl, events, isSaved, type, heroImageUrl, snapshot, slug, socialMediaSites, tags)

internal fun SocialUris(facebookUri: Uri?, instagramUri: Uri?, twitterUri: Uri?, youtubeUri: Uri?) =
    SocialUris(facebookUri, instagramUri, twitterUri, youtubeUri)
