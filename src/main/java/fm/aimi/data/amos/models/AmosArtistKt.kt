/*
 * Converts the serialized artist into the app's Artist model, parsing each social link into a Uri
 * and giving missing text fields fallback values.
 */
package fm.aimi.data.amos.models

import android.net.Uri

import app.model2.Artist
import app.model2.SocialUris

fun AmosArtist.toArtist(): Artist {
    // Any exception while parsing a link becomes a null Uri, so one bad link does not fail the
    // whole conversion.
    val facebookUri = try {
        Uri.parse(socialLinks.facebook)
    } catch (e: Exception) {
        null
    }
    val instagramUri = try {
        Uri.parse(socialLinks.instagram)
    } catch (e: Exception) {
        null
    }
    val twitterUri = try {
        Uri.parse(socialLinks.twitter)
    } catch (e: Exception) {
        null
    }
    val youtubeUri = try {
        Uri.parse(socialLinks.youtube)
    } catch (e: Exception) {
        null
    }
    // A null name becomes "Unknown Artist", a null featured becomes false and other null text
    // fields become empty strings, while image URLs stay nullable.
    return Artist(
        id = id,
        name = name ?: "Unknown Artist",
        bio = bio ?: "",
        imageUrl = image,
        experiences = experiences,
        featured = featured ?: false,
        genre = genre ?: "",
        heroImageUrl = heroPic,
        shortBio = shortBio ?: "",
        slug = slug,
        socialUrls = SocialUris(
            facebook = facebookUri,
            instagram = instagramUri,
            twitter = twitterUri,
            youtube = youtubeUri
        ),
        tags = tags ?: ""
    )
}
