package app.graphql

import app.graph.ResponseData

/**
 * Each entry holds one experience id.
 */
data class ExperienceIdsData(
  val experiences: List<ExperienceId>?,
) : ResponseData {
  override fun toString(): String = "Data(experiences=$experiences)"
}
