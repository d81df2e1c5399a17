/*
 * Response data made of a nullable list of creators, where each entry is itself nullable.
 */
package app.graphql

import app.graph.ResponseData

data class CreatorsData2(
    val creators: List<CreatorWithArtist?>?
) : ResponseData {
    override fun toString(): String = "Data(creators=$creators)"
}
