/*
 * Response data of both artist queries: a nullable list of creators.
 */
package app.graphql

import app.graph.ResponseData

data class CreatorsData(
  val creators: List<CreatorTypeData>?,
) : ResponseData {
  override fun toString(): String = "Data(creators=$creators)"
}
