/*
 * Describes the ArtistById GraphQL query: a constant operation id and document text, a response
 * adapter built from ArtistByIdDataAdapter, and how its one id variable is written as JSON.
 * serializeVariables emits the variables that the document declares, and adapter() supplies the
 * parser for CreatorsData. Equality and hashing depend only on id.
 */
package app.graphql

import app.core.ResponseAdapter
import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.Query
import app.graph.Variables
import app.json.JsonWriter
import app.network.adapter.ArtistByIdDataAdapter

class ArtistByIdQuery(
    val id: Variables
) : Query<CreatorsData> {
    companion object {
        const val OPERATION_ID: String =
            "72a4373fc2ae19bbda5b552e781b9c5a11d19bcb0a644b8d24ed88c5cdf32fde"
        /**
         * The ${'$'} escapes keep Kotlin string templates from consuming $id. The FullArtist
         * fragment selects name, id, experiences and publicmeta from WebArtistCreator.
         */
        const val QUERY_DOCUMENT: String =
            "query ArtistById(${'$'}id: Int) { creators(input: { ids: [${'$'}id] collectionFilter: WEB } ) { __typename ...FullArtist } } " +
                " fragment FullArtist on WebArtistCreator { name id experiences publicmeta }"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = QUERY_DOCUMENT

    override fun name(): String = "ArtistById"

    override fun adapter(): ResponseAdapter<CreatorsData> =
        Adapters.obj(ArtistByIdDataAdapter, false)

    override fun serializeVariables(writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters) {
        // This key must match the $id variable declared in QUERY_DOCUMENT.
        writer.name("id")
        Adapters.nullable(Adapters.intAdapter).toJson(writer, customScalarAdapters, id)
    }

    /**
     * After the identity shortcut, only id decides equality, which keeps equals consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ArtistByIdQuery) {
            return false
        }
        other as ArtistByIdQuery
        if (id != other.id) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = id.hashCode()
        return result
    }

    override fun toString(): String =
        "ArtistByIdQuery(id=$id)"
}
