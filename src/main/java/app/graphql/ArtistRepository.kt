/*
 * Wraps a GraphQL client that the constructor receives as a suspend provider to handle device
 * licenses and to fetch creator and experience records. Each suspend method calls the provider,
 * runs one or two operations, unwraps the data with dataAssertNoErrors and maps it into app types.
 * runCatching turns any thrown exception into a failed Result. License answers become either
 * LicenseStatus, when this device holds a FREE or PRO license, or DeviceLicenseStatus otherwise.
 * toArtist turns the FullArtist fragment from creator queries into PostgrestArtist with the Moshi
 * adapters built at construction, which are the only state the methods share.
 */
package app.graphql

import app.data.model.FullArtist
import app.license.Device
import app.license.DeviceLicenseData
import app.license.DeviceLicenseStatus
import app.license.LicenseOrDeviceLicense
import app.license.LicenseStatus
import app.license.LicenseType
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.launchdarkly.sdk.android.E_2
import com.squareup.moshi.Moshi
import fm.aimi.data.api.dto.ExperienceParametersJsonAdapter
import fm.aimi.data.api.dto.PostgrestArtist
import fm.aimi.data.api.dto.PostgrestArtistPublicMetadata
import fm.aimi.data.api.dto.PostgrestArtistPublicMetadataJsonAdapter
import java.time.Instant

/**
 * The client provider is invoked at the start of every operation rather than once here, so each
 * request gets whatever ApolloClient the provider returns at that moment.
 */
class ArtistRepository(
    private val client: suspend () -> ApolloClient,
    moshi: Moshi
) {
    /**
     * Untyped Map adapter, used only by toArtist to write the loosely typed publicmeta value back
     * out as JSON text.
     */
    private val mapAdapter = moshi.adapter(Map::class.java)
    /**
     * Parses the JSON text from mapAdapter into typed artist metadata, giving a typed object from
     * an untyped map.
     */
    private val metadataAdapter = PostgrestArtistPublicMetadataJsonAdapter(moshi)
    private val experienceParametersAdapter = ExperienceParametersJsonAdapter(moshi)

    // @JvmName keeps each suspend fun's plain JVM name (a Result return type would mangle it), so
    // the Java continuation frames of this class (*Continuation.java) can re-enter it.

    // Registers this device when the account does not list it yet; failures are logged
    @JvmName("verifyDeviceLicense")
    suspend fun verifyDeviceLicense(deviceID: String, name: String): Result<Unit>
    {
        return runCatching {
            // One client serves both the query and the optional mutation. If me is null, device is
            // also null, so registration is still attempted.
            val apollo = client()
            val me = apollo.query(GetDeviceLicenseQuery()).execute().dataAssertNoErrors.me
            val device = me?.devices?.find { it.id == deviceID }

            if (device == null) {
                // The mutation's data is asserted and then discarded. A GraphQL error throws here,
                // so the Result becomes a failure.
                apollo.mutation(RegisterDeviceMutation(deviceID, name)).execute().dataAssertNoErrors
            }
        }.onFailure {
            // onFailure hands back the same failed Result, so the caller still sees the exception.
            E_2.A(arrayOf<Any>(it))
        }
    }

    @JvmName("getDeviceLicense")
    suspend fun getDeviceLicense(deviceID: String): Result<LicenseOrDeviceLicense>
    {
        return runCatching {
            // A null me is not a failure: it returns a successful status with no device and canUse
            // false.
            val data = client()
                .query(GetDeviceLicenseQuery())
                .execute()
                .dataAssertNoErrors
                .me
                ?: return@runCatching DeviceLicenseStatus(null,
                    false,
                    checkedAt = Instant.now())

            // This is null when no device matches the id or the matched device has no license, and
            // both cases fall to the else branch.
            val deviceLicense = data
                .devices
                .find { it.id == deviceID }
                ?.license

            val now = Instant.now()

            when (deviceLicense)
            {
                DeviceLicenseData.FREE -> LicenseStatus(type = LicenseType.Free, now)
                DeviceLicenseData.PRO -> LicenseStatus(type = LicenseType.Pro, now)
                else -> {
                    // Offers the first device on the account that holds the FREE license, or null
                    // if none does, so the caller can show which device has it.
                    val fd: Device? = data.devices.find { it.license == DeviceLicenseData.FREE }
                        ?.let { Device(it.id, it.name, LicenseType.Free) }

                    DeviceLicenseStatus(
                        deviceByName = fd,
                        canUse = false,
                        checkedAt = now
                    )
                }
            }
        }
    }
    
    /**
     * Unlike getDeviceLicense, this uses the verifyMyLicense mutation. Its else branch always
     * builds a Device from freeDeviceID and freeDeviceName and reports canUse true.
     */
    @JvmName("getDeviceLicense2")
    suspend fun getDeviceLicense2(deviceID: String, name: String): Result<LicenseOrDeviceLicense>
    {
        return runCatching {
            val data = client()
                .mutation(VerifyDeviceLicenseMutation(deviceID, name))
                .execute()
                .dataAssertNoErrors
                .verifyMyLicense

            val deviceLicense = data.deviceLicense
            val now = Instant.now()

            when(deviceLicense)
            {
                DeviceLicenseData.PRO -> LicenseStatus(LicenseType.Pro, now)
                DeviceLicenseData.FREE -> LicenseStatus(LicenseType.Free, now)

                else -> {
                    val deviceByName = Device(
                        data.freeDeviceID,
                        data.freeDeviceName,
                        LicenseType.Free
                    )

                    DeviceLicenseStatus(
                        deviceByName = deviceByName,
                        canUse = true,
                        checkedAt = now
                    )
                }
            }
        }
    }

    /**
     * Runs the force-claim mutation. If the returned license is neither FREE nor PRO, the result
     * carries no device and canUse false.
     */
    @JvmName("getDeviceLicense3")
    suspend fun getDeviceLicense3(deviceID: String, name: String): Result<LicenseOrDeviceLicense>
    {
        return runCatching {
            val data = client()
                .mutation(ForceClaimFreeLicenseMutation(deviceID, name))
                .execute()
                .dataAssertNoErrors
                .assignMyFreeLicense

            val now = Instant.now()

            when(data.deviceLicense)
            {
                DeviceLicenseData.FREE -> LicenseStatus(LicenseType.Free, now)
                DeviceLicenseData.PRO -> LicenseStatus(LicenseType.Pro, now)
                else -> DeviceLicenseStatus(null, false, now)
            }
        }
    }

    @JvmName("fetchArtistIds")
    suspend fun fetchArtistIds(): Result<List<Long>>
    {
        // Both queries must succeed, and a failure in either fails the whole Result. A null
        // experiences list counts as empty.
        return runCatching {
            val apollo = client()

            val fromAimiExperiences = apollo
                .query(AimiExperiencesQuery())
                .execute()
                .dataAssertNoErrors
                .experiences
                ?.map { it.id.toLong() }
                ?: emptyList()

            val fromRestricted: List<Long> = apollo
                .query(RestrictedAimiExperiencesQuery())
                .execute()
                .dataAssertNoErrors
                .experiences
                ?.map { it.id.toLong() }
                ?: emptyList()

            // Plain concatenation keeps order and duplicates: [1, 2] and [2, 5] give [1, 2, 2, 5].
            val ids = fromAimiExperiences + fromRestricted

            ids
        }
    }

    @JvmName("fetchArtists")
    suspend fun fetchArtists(): Result<List<PostgrestArtist>> {
        return runCatching {
            val creators = client().query(CreatorsQuery()).execute().dataAssertNoErrors.creators
            // Creators that toArtist rejects are dropped silently, so the list may be shorter than
            // creators. A null creators list gives an empty list.
            creators?.mapNotNull { toArtist(it.fullArtist) } ?: emptyList()
        }
    }

    @JvmName("getOnlyIds")
    suspend fun getOnlyIds(): Result<List<Long>>
    {
        return runCatching {
            client()
                .query(StudioExperiencesQuery())
                .execute()
                .dataAssertNoErrors
                .experiences
                ?.map { it.id.toLong() }
                ?: emptyList()
        }
    }

    @JvmName("fetchExperienceIds")
    suspend fun fetchExperienceIds(): Result<List<Long>>
    {
        return runCatching {
            client()
                .query(ExperienceIdsQuery())
                .execute()
                .dataAssertNoErrors
                .experiences
                ?.map { it.id.toLong() }
                ?: emptyList()
        }
    }

    @JvmName("getIdsAimi")
    suspend fun getIdsAimi(): Result<List<Long>>
    {
        return runCatching {
            val apollo = client()

            // Same pattern as fetchArtistIds: the owned results from AimiOwnedExperiencesQuery
            // come first, with no de-duplication.
            val fromAimiOwnedExperiences = apollo
                .query(AimiOwnedExperiencesQuery())
                .execute()
                .dataAssertNoErrors
                .experiences
                ?.map { it.id.toLong() }
                ?: emptyList()

            val fromOwnedExperiences = apollo
                .query(OwnedExperiencesQuery())
                .execute()
                .dataAssertNoErrors
                .experiences
                ?.map { it.id.toLong() }
                ?: emptyList()

            fromAimiOwnedExperiences + fromOwnedExperiences
        }
    }

    @JvmName("fetchArtistById")
    suspend fun fetchArtistById(id: Long): Result<PostgrestArtist>
    {
        return runCatching {
            // A null creators list throws at !!, an empty one throws NoSuchElementException at
            // first(), and a rejected fragment throws IllegalStateException with its id. Each
            // becomes a failed Result.
            client()
                .query(ArtistByIdQuery(Optional.Present(id.toInt())))
                .execute()
                .dataAssertNoErrors
                .creators!!
                .first()
                .fullArtist
                .run { toArtist(this) ?: error("Invalid artist, id: ${this.id}") }
        }
    }

    @JvmName("fetchArtistBySlug")
    suspend fun fetchArtistBySlug(slug: String): Result<PostgrestArtist>
    {
        return runCatching {
            // Same failure path as fetchArtistById. The error message reports the fragment's id,
            // not the slug that was asked for.
            client()
                .query(CreatorBySlugQuery(Optional.Present(slug)))
                .execute()
                .dataAssertNoErrors
                .creators!!
                .first()
                .fullArtist
                .run { toArtist(this) ?: error("Invalid artist, id: ${this.id}") }
        }
    }

    @JvmName("lookup")
    suspend fun lookup(key: String) = runCatching {
        // The Result type is inferred from value. Null or empty results give a failure, and only
        // the first entry is used.
        client()
            .query(LookupQuery(Optional.Present(key)))
            .execute()
            .dataAssertNoErrors
            .results!!
            .first()
            .value
    }

    @JvmName("lookupAll")
    suspend fun lookupAll(keys: List<String>) = runCatching {
        // Returns one value per returned entry in the server's order. Nothing checks that the
        // count matches keys.
        client()
            .query(BatchLookupQuery(Optional.Present(keys)))
            .execute()
            .dataAssertNoErrors
            .results!!
            .map { it.value }
    }

    @JvmName("fetchByIds")
    suspend fun fetchByIds(ids: List<Long>) = runCatching {
        // The query takes Int ids
        val intIds = ids.map { it.toInt() }

        // Unlike lookupAll, a null list here yields an empty success instead of a failure.
        client()
            .query(ByIdsQuery(Optional.Present(intIds)))
            .execute()
            .dataAssertNoErrors
            .items
            ?: emptyList()
    }

    @JvmName("submit")
    suspend fun submit(value: String): Result<Boolean>
    {
        return runCatching {
            // The Boolean is only ever true. Errors show up as a failed Result, not as false.
            client()
                .mutation(SubmitMutation(value))
                .execute()
                .dataAssertNoErrors

            true
        }
    }

    fun toArtist(it: FullArtist): PostgrestArtist?
    {
        return runCatching {
            // Returns null when id, name or the parsed metadata is missing, or when anything
            // throws, so the function never throws itself.
            PostgrestArtist(
                id = it.id?.toLong() ?: return@runCatching null,
                name = it.name ?: return@runCatching null,
                publicmeta = metadataAdapter.fromJson(
                    mapAdapter.toJson(it.publicmeta as? Map<*, *>) ?: return@runCatching null,
                ) ?: return@runCatching null,
                experiences = it.experiences?.mapNotNull { it?.toLong() }
            )
        }.onFailure {
            E_2.z()
        }.getOrNull()
    }
}
