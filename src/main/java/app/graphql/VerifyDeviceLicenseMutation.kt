/*
 * Describes the VerifyDeviceLicense GraphQL mutation, which sends a device id and a device name
 * and selects freeDeviceID, deviceLicense and freeDeviceName. It supplies a constant operation id
 * and document, and it parses the response into VerifyMyLicenseData through
 * VerifyDeviceLicenseDataAdapter. The two constructor values are the only state; they feed
 * serializeVariables, equals, hashCode and toString.
 */
package app.graphql

import app.core.ResponseAdapter
import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.NamedOp
import app.json.JsonWriter
import app.network.adapter.VerifyDeviceLicenseDataAdapter

class VerifyDeviceLicenseMutation(
    val id: String,
    val name: String
) : NamedOp<VerifyMyLicenseData> {
    companion object {
        const val OPERATION_ID: String =
            "dba36366c2fad42876389abb9ddd086b2a5cd9f4aa7141fb4131d20538db68e6"
        const val QUERY_DOCUMENT: String =
            "mutation VerifyDeviceLicense(${'$'}id: String!, ${'$'}name: String!) { verifyMyLicense(input: { deviceID: ${'$'}id deviceName: ${'$'}name } ) { freeDeviceID deviceLicense freeDeviceName } }"
    }

    override fun document(): String = Companion.QUERY_DOCUMENT

    override fun id(): String = Companion.OPERATION_ID

    override fun name(): String = "VerifyDeviceLicense"

    override fun adapter(): ResponseAdapter<VerifyMyLicenseData> =
        Adapters.obj(VerifyDeviceLicenseDataAdapter, false)

    /**
     * The keys "id" and "name" must match the $id and $name variables in QUERY_DOCUMENT. Both are
     * declared String!, so both values are non-null Strings written through the plain string
     * adapter.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("id")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, id)

        writer.name("name")
        Adapters.stringAdapter.encode(writer, customScalarAdapters, name)
    }

    /**
     * Two mutations are equal only when both id and name match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VerifyDeviceLicenseMutation) {
            return false
        }
        other as VerifyDeviceLicenseMutation
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    /**
     * The hash combines the two fields with multiplier 31. For example, with id.hashCode() = 2 and
     * name.hashCode() = 5, the result is 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name.hashCode())
        return result
    }

    override fun toString(): String =
        "VerifyDeviceLicenseMutation(id=$id, name=$name)"
}
