/*
 * Each class implements one Apollo operation by hand: its name, document text, response adapter
 * and variable writing. Every id is the SHA-256 of the document, so any edit to a document,
 * including the shared fragment, changes the id sent. Variables are written only in the form their
 * document declares, and operations without variables compare equal by class alone.
 */
package app.graphql

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonWriter
import app.graph.NamedOp
import app.graph.Query
import app.graph.ResponseAdapter
import app.network.adapter.AssignFreeLicenseAdapter
import app.network.adapter.ExperiencesAdapter
import app.network.adapter.ExperiencesNodesAdapter
import app.network.adapter.LookupDataAdapter
import app.network.adapter.MeAdapter
import app.network.adapter.SubmitDataAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import java.security.MessageDigest

/*
 * The GraphQL operations ArtistRepository sends that the first commit lacks, and the names it uses
 * for operations the first commit has under other names.
 */

typealias RegisterDeviceMutation = CreateDeviceMutation
/**
 * These are plain aliases. CreatorsQuery and ArtistsQuery are one type, so instances and equality
 * behave the same under either name.
 */
typealias CreatorsQuery = ArtistsQuery
typealias CreatorBySlugQuery = ArtistBySlugQuery
typealias AimiExperiencesQuery = ArtistExperiencesQuery

/** The persisted-query id of a document: its SHA-256 in hex. */
internal fun operationIdOf(document: String): String =
  MessageDigest.getInstance("SHA-256").digest(document.toByteArray()).joinToString("") { "%02x".format(it) }

/**
 * This fragment is appended to the ByIds document, so its text counts toward that query's id.
 */
private const val FULL_EXPERIENCE_FRAGMENT =
  "fragment FullExperience on Experience { accessControl analyticsId artistName bpm copyright description experienceId featured genres heroImage imageUrl keywords lastUpdated slug tags title themes { id } }"

class GetDeviceLicenseQuery : Query<MeData> {
  override fun name(): String = "GetDeviceLicense"
  /**
   * The digest is 32 bytes, and each byte becomes two lowercase hex digits, giving 64 characters.
   * %02x writes a negative byte unsigned, so -1 becomes ff.
   */
  override fun id(): String = operationIdOf(document())
  override fun document(): String = "query GetDeviceLicense { me { devices { id name license } } }"
  override fun adapter(): ResponseAdapter<MeData> = Adapters.obj(MeAdapter, false)
  /**
   * Empty because the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }
  /**
   * The query holds no state, so any two instances are equal and share one hash.
   */
  override fun equals(other: Any?): Boolean = other is GetDeviceLicenseQuery
  override fun hashCode(): Int = GetDeviceLicenseQuery::class.hashCode()
}

data class ForceClaimFreeLicenseMutation(val id: String, val name: String) : NamedOp<AssignFreeLicenseData> {
  override fun name(): String = "ForceClaimFreeLicense"
  override fun id(): String = operationIdOf(document())
  /**
   * \$ keeps Kotlin from interpolating, so the text carries GraphQL's $id and $name. Both are
   * declared String!, so both are always written.
   */
  override fun document(): String =
    "mutation ForceClaimFreeLicense(\$id: String!, \$name: String!) { assignMyFreeLicense(input: { deviceID: \$id deviceName: \$name } ) { deviceLicense } }"
  override fun adapter(): ResponseAdapter<AssignFreeLicenseData> = Adapters.obj(AssignFreeLicenseAdapter, false)
  /**
   * Writes the two variables under the names the document declares; the enclosing variables object
   * is opened and closed by the caller.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("id")
    Adapters.StringAdapter.write(writer, customScalarAdapters, id)
    writer.name("name")
    Adapters.StringAdapter.write(writer, customScalarAdapters, name)
  }
}

/** A query for the ids of the experiences that match one experiences input. */
abstract class ExperienceIdsOperation(private val name: String, private val input: String) : Query<ExperienceIdsData> {
  override fun name(): String = name
  override fun id(): String = operationIdOf(document())
  /**
   * name and input are spliced in. For example, ExperienceIdsQuery gives query ExperienceIds {
   * experiences(input: { accessFilter: READ } ) { id } }, so each subclass has its own document
   * and id.
   */
  override fun document(): String = "query $name { experiences(input: { $input } ) { id } }"
  override fun adapter(): ResponseAdapter<ExperienceIdsData> = Adapters.obj(ExperiencesAdapter, false)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }
  /**
   * Compares by runtime class, so two RestrictedAimiExperiencesQuery instances are equal but
   * differ from an OwnedExperiencesQuery.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class
  override fun hashCode(): Int = this::class.hashCode()
}

/**
 * The four subclasses differ only in input: READ or OWN access, an optional ARTISTS collection
 * filter, and, for this one, a Restricted access control.
 */
class RestrictedAimiExperiencesQuery :
  ExperienceIdsOperation("RestrictedAimiExperiences", "accessFilter: READ collectionFilter: ARTISTS accessControl: Restricted")

class ExperienceIdsQuery : ExperienceIdsOperation("ExperienceIds", "accessFilter: READ")

class AimiOwnedExperiencesQuery : ExperienceIdsOperation("AimiOwnedExperiences", "accessFilter: OWN collectionFilter: ARTISTS")

class OwnedExperiencesQuery : ExperienceIdsOperation("OwnedExperiences", "accessFilter: OWN")

/** The id of the experience whose slug is the key. */
data class LookupQuery(val key: Optional<String?>) : Query<LookupData> {
  override fun name(): String = "Lookup"
  override fun id(): String = operationIdOf(document())
  /**
   * The aliases results and value give this query the same shape as BatchLookup, so
   * LookupDataAdapter reads both.
   */
  override fun document(): String = "query Lookup(\$key: String) { results: experiences(input: { slugs: [\$key] } ) { value: id } }"
  override fun adapter(): ResponseAdapter<LookupData> = Adapters.obj(LookupDataAdapter, false)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // An absent key leaves the variable out of the request, while a present null is written as
    // JSON null.
    if (key is Optional.Present) {
      writer.name("key")
      NullableStringAdapter.toJson(writer, customScalarAdapters, key.value)
    }
  }
}

/** The ids of the experiences whose slugs are the keys. */
data class BatchLookupQuery(val keys: Optional<List<String>?>) : Query<LookupData> {
  override fun name(): String = "BatchLookup"
  override fun id(): String = operationIdOf(document())
  override fun document(): String = "query BatchLookup(\$keys: [String!]) { results: experiences(input: { slugs: \$keys } ) { value: id } }"
  override fun adapter(): ResponseAdapter<LookupData> = Adapters.obj(LookupDataAdapter, false)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    if (keys is Optional.Present) {
      writer.name("keys")
      // list().nullable() matches [String!]: the list may be null but its items may not.
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, keys.value)
    }
  }
}

/** The experiences with the given ids. */
data class ByIdsQuery(val ids: Optional<List<Int>?>) : Query<ExperiencesByIdData> {
  override fun name(): String = "ByIds"
  override fun id(): String = operationIdOf(document())
  /**
   * __typename is requested because ExperienceItem carries it beside the fragment.
   */
  override fun document(): String =
    "query ByIds(\$ids: [Int!]) { experiences(input: { ids: \$ids } ) { __typename ...FullExperience } }  $FULL_EXPERIENCE_FRAGMENT"
  override fun adapter(): ResponseAdapter<ExperiencesByIdData> = Adapters.obj(ExperiencesNodesAdapter, false)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    if (ids is Optional.Present) {
      writer.name("ids")
      // The same Optional rule as Lookup applies: absent ids are omitted, and a present null is
      // sent as null.
      IntAdapter.list().nullable().toJson(writer, customScalarAdapters, ids.value)
    }
  }
}

data class SubmitMutation(val value: String) : NamedOp<SubmitData> {
  override fun name(): String = "Submit"
  override fun id(): String = operationIdOf(document())
  /**
   * The result is the bare submit field, which SubmitData holds as a nullable Boolean.
   */
  override fun document(): String = "mutation Submit(\$value: String!) { submit(input: { value: \$value } ) }"
  override fun adapter(): ResponseAdapter<SubmitData> = Adapters.obj(SubmitDataAdapter, false)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("value")
    Adapters.StringAdapter.write(writer, customScalarAdapters, value)
  }
}
