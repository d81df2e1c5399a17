/*
 * Pairs an experience's __typename with its FullExperience fields; toString labels it Experience.
 */
package app.graphql

import app.data.model.FullExperience

data class ExperienceNodeData(
  val typename: String,
  val fullExperience: FullExperience,
) {
  override fun toString(): String = "Experience(__typename=$typename, fullExperience=$fullExperience)"
}
