/*
 * Describes a query with no variables that asks only for experience ids under fixed read, artist
 * and public filters. The reply is read into ExperienceIdsData by ExperiencesAdapter.
 */
package app.graphql

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonWriter
import app.graph.Query
import app.graph.ResponseAdapter
import app.network.adapter.ExperiencesAdapter

/**
 * queries the ids of the artist experiences
 */
class ArtistExperiencesQuery : Query<ExperienceIdsData> {
  override fun name(): String = "ArtistExperiences"

  override fun id(): String = OPERATION_ID
  override fun document(): String = "query ArtistExperiences { experiences(input: { accessFilter: READ collectionFilter: ARTISTS accessControl: Public } ) { id } }"

  override fun adapter(): ResponseAdapter<ExperienceIdsData> = Adapters.obj(ExperiencesAdapter, false)

  /**
   * This class has no fields, so any two instances count as equal, and hashCode matches by hashing
   * the class itself.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  companion object {
    const val OPERATION_ID: String =
        "19c11c05a4381331168ebc1dbbe1c4ab156d83c0bc1346657f1ab3483486a497"
  }

  /**
   * Writes nothing, because the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
  }
}
