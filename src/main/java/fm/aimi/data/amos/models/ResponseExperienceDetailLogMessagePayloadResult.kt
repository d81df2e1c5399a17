/*
 * Holds one experience's detail fields for kotlinx.serialization; every property is non-null
 * without a default, so decoding fails when any key is absent.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceDetailLogMessagePayloadResult(
    val accessControl: String,
    val analyticsId: String,
    val artistName: String,
    val bpm: Int,
    val copyright: String,
    val description: String,
    val experienceid: Int,
    val featured: Boolean,
    val genre: String,
    val heroImage: String,
    val imageUrl: String,
    val lastUpdated: String,
    val slug: String,
    val title: String
)
