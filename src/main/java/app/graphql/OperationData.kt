package app.graphql

import app.data.model.DeviceLicenseData
import app.data.model.FullExperience
import app.graph.ResponseData

/*
 * Response data of the GraphQL operations whose classes the first commit lacks.
 */

/** Data of GetDeviceLicense: the signed-in account, if any. */
data class MeData(val me: MeResponse?) : ResponseData

/** One device of the account and the licence it holds. */
data class DeviceData(val id: String, val name: String, val license: DeviceLicenseData?)

/** Data of ForceClaimFreeLicense. */
data class AssignFreeLicenseData(val assignMyFreeLicense: AssignMyFreeLicenseAction) : ResponseData

/** An experience of the FullExperience fragment. */
data class ExperienceItem(val __typename: String, val fullExperience: FullExperience)

/** Data of ByIds: the experiences asked for, as items. */
data class ExperiencesByIdData(val experiences: List<ExperienceItem>?) : ResponseData {
    val items: List<ExperienceItem>? get() = experiences
}

/** An experience id with its theme ids. */
data class ExperienceSummary(val id: Int, val themes: List<ThemeId>?)

/** Experiences with their theme ids. */
data class ExperiencesBySlugData(val experiences: List<ExperienceSummary>?) : ResponseData

/** Data of Lookup and BatchLookup: one result per key found. */
data class LookupData(val results: List<LookupResult>?) : ResponseData

/** The experience id found for a lookup key. */
data class LookupResult(val value: Int)

/** Data of Submit: whether the server took the value. */
data class SubmitData(val submit: Boolean?) : ResponseData
