/*
 * Response data holding a nullable list of creators, shaped like CreatorsData.
 */
package app.graphql

import app.graph.ResponseData

data class CreatorsData3(
  val creators: List<CreatorTypeData>?,
) : ResponseData {
  override fun toString(): String = "Data(creators=$creators)"
}
