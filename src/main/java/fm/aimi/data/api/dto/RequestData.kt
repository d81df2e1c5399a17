/*
 * Request body holding a subject, custom fields serialized as "custom_fields", a requester and a
 * comment.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.Json

data class RequestData(
  val subject: String,
  @Json(name = "custom_fields")
  val customFields: List<CustomField>,
  val requester: Requester,
  val comment: Comment,
)
