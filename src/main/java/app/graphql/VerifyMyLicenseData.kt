/*
 * Response data wrapping one non-null VerifyMyLicense result, and toString labels it Data.
 */
package app.graphql

import app.graph.ResponseData

data class VerifyMyLicenseData(
    val verifyMyLicense: VerifyMyLicense
) : ResponseData {
    override fun toString(): String = "Data(verifyMyLicense=$verifyMyLicense)"
}
