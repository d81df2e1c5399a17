/*
 * Describes the StudioExperiences GraphQL query, which takes no variables and selects only the ids
 * of experiences matching fixed read, studio and public filters. It returns a constant id and
 * document, and it parses responses into ExperienceIdsData through StudioExperiencesDataAdapter.
 */
package app.graphql

import app.core.ResponseAdapter
import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.Query
import app.json.JsonWriter
import app.network.adapter.StudioExperiencesDataAdapter

class StudioExperiencesQuery : Query<ExperienceIdsData> {
    companion object {
        const val OPERATION_ID: String =
            "4915203f9c6883aa33719298c2221e910b66aa5f35f0ff0e63cea523cd340f8a"
        const val QUERY_DOCUMENT: String =
            "query StudioExperiences { experiences(input: { accessFilter: READ collectionFilter: STUDIO accessControl: Public } ) { id } }"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = QUERY_DOCUMENT

    override fun name(): String = "StudioExperiences"

    override fun adapter(): ResponseAdapter<ExperienceIdsData> =
        Adapters.obj(StudioExperiencesDataAdapter, false)

    /**
     * Left empty because the document declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * Every instance equals every other instance. hashCode is derived from the class alone, so all
     * instances also share one hash.
     */
    override fun equals(other: Any?): Boolean = other != null &&
        other is StudioExperiencesQuery

    override fun hashCode(): Int = StudioExperiencesQuery::class.hashCode()
}
