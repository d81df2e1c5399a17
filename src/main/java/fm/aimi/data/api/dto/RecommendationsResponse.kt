/*
 * Recommendation result holding ids under "rec_ids" and floats under "rec_dist"; both are
 * required.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendationsResponse(
  @Json(name = "rec_ids")
  val recIds: List<Long>,
  @Json(name = "rec_dist")
  val recDist: List<Float>,
)
