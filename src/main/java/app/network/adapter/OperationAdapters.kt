/*
 * Reads and writes the JSON data of several GraphQL operations through Processor objects. Each
 * fromJson loops on reader.selectName over its RESPONSE_NAMES and stores the field whose index
 * matches. It returns the built value as soon as selectName gives an index with no branch. Each
 * toJson writes the same field names. Nested objects and lists go through the Adapters wrappers,
 * and the typealiases point further operations at adapters defined elsewhere.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.LookupData
import app.graphql.LookupResult
import app.graphql.SubmitData
import app.graphql.VerifyMyLicense
import app.graphql.VerifyMyLicenseData
import app.data.adapter.LicenseAdapter
import app.data.model.DeviceLicenseData
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter

/*
 * Data adapters of the operations: the ones the first commit names but lacks, and those of the
 * operations it lacks. Queries of the same shape share one adapter.
 */

typealias ArtistByIdDataAdapter = CreatorsAdapter
/**
 * The name says Selections, yet it aliases the same creators adapter as ArtistByIdDataAdapter.
 */
typealias ArtistBySlugSelections = CreatorsAdapter
typealias StudioExperiencesDataAdapter = ExperiencesAdapter

object VerifyDeviceLicenseDataAdapter : Processor<VerifyMyLicenseData> {
  /**
   * selectName returns a field's position in this list, and the when branches match on that
   * number, so the list order and the branch indexes must stay in step.
   */
  val RESPONSE_NAMES: List<String> = listOf("verifyMyLicense")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyMyLicenseData {
    var verifyMyLicense: VerifyMyLicense? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The nested object is read by VerifyMyLicenseAdapter. The result is built with a non-null
        // assertion, so the response must carry this field before the loop ends.
        0 -> verifyMyLicense = Adapters.adapterOf(VerifyMyLicenseAdapter, false).fromJson(reader, customScalarAdapters)
        else -> return VerifyMyLicenseData(verifyMyLicense!!)
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyMyLicenseData) {
    writer.name("verifyMyLicense")
    Adapters.adapterOf(VerifyMyLicenseAdapter, false).toJson(writer, customScalarAdapters, value.verifyMyLicense)
  }
}

object VerifyMyLicenseAdapter : Processor<VerifyMyLicense> {
  /**
   * All three fields are nullable: a field that never appears stays null in the built
   * VerifyMyLicense.
   */
  val RESPONSE_NAMES: List<String> = listOf("freeDeviceID", "deviceLicense", "freeDeviceName")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyMyLicense {
    var freeDeviceID: String? = null
    var deviceLicense: DeviceLicenseData? = null
    var freeDeviceName: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> freeDeviceID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // deviceLicense is a nested object, so LicenseAdapter is wrapped in nullableAdapter to
        // accept a JSON null.
        1 -> deviceLicense = Adapters.nullableAdapter(LicenseAdapter).fromJson(reader, customScalarAdapters)
        2 -> freeDeviceName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> return VerifyMyLicense(freeDeviceID, deviceLicense, freeDeviceName)
      }
    }
  }

  /**
   * Writes all three names even when their values are null, so the output carries each key.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyMyLicense) {
    writer.name("freeDeviceID")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.freeDeviceID)
    writer.name("deviceLicense")
    Adapters.nullableAdapter(LicenseAdapter).toJson(writer, customScalarAdapters, value.deviceLicense)
    writer.name("freeDeviceName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.freeDeviceName)
  }
}

object LookupDataAdapter : Processor<LookupData> {
  val RESPONSE_NAMES: List<String> = listOf("results")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LookupData {
    var results: List<LookupResult>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The list may be null, but its elements may not: each one is parsed by
        // LookupResultAdapter, which requires its value.
        0 -> results = Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(LookupResultAdapter, false))).fromJson(reader, customScalarAdapters)
        else -> return LookupData(results)
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LookupData) {
    writer.name("results")
    Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(LookupResultAdapter, false))).toJson(writer, customScalarAdapters, value.results)
  }
}

object LookupResultAdapter : Processor<LookupResult> {
  val RESPONSE_NAMES: List<String> = listOf("value")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LookupResult {
    var value: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // intAdapter reads a non-null int, and the result asserts value after the loop, so each
        // result object must carry it.
        0 -> value = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
        else -> return LookupResult(value!!)
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LookupResult) {
    writer.name("value")
    Adapters.intAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}

object SubmitDataAdapter : Processor<SubmitData> {
  val RESPONSE_NAMES: List<String> = listOf("submit")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubmitData {
    var submit: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // submit may be null or absent, and in both cases SubmitData carries null.
        0 -> submit = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> return SubmitData(submit)
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubmitData) {
    writer.name("submit")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.submit)
  }
}
