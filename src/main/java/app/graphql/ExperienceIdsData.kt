package app.graphql

import app.graph.ResponseData

/**
 * Entries are typed Any, so callers must cast each one themselves.
 */
data class ExperienceIdsData(
  val experiences: List<Any>?,
) : ResponseData {
  override fun toString(): String = "Data(experiences=$experiences)"
}
