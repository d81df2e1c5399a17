/*
 * Response data carrying a nullable list of experience nodes.
 */
package app.graphql

import app.graph.ResponseData

data class ExperiencesResult(
  val experiences: List<ExperienceNodeData>?,
) : ResponseData {
  override fun toString(): String = "Data(experiences=$experiences)"
}
