/*
 * Tracks this device's license. It gets the license from the pro override or from the license API,
 * saves it in private shared preferences as an enum ordinal, and publishes it through licenseFlow.
 * Every API call identifies the device through computeDeviceId. That id is a UUID made from an MD5
 * of the account's user id and the AppSet id, and it is kept in memory in cachedId. refreshLicense
 * falls back to the saved value when the lookup yields nothing, and it calls onProActivated when
 * the license moves into Pro.
 */
package app.license

import android.content.Context
import android.os.Build
import app.api.ApiClient
import com.google.android.gms.appset.AppSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.tasks.await
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID

class LicenseManager(
    private val context: Context,
    private val checker: ApiClient,
    private val onProActivated: (String) -> Unit,
    private val proOverride: () -> Boolean
) : LicenseService {
    private val prefs = context.getSharedPreferences("LicenseManagerPreferences", Context.MODE_PRIVATE)

    private fun readCachedLicense(): LicenseState {
        // Int.MIN_VALUE marks a missing key, since it is never a valid ordinal.
        val idx = prefs.getInt("cachedLicenseValue", Int.MIN_VALUE)
        if (idx == Int.MIN_VALUE) return LicenseState.Unknown(null, false, Instant.now())
        // Values are stored as ordinals, so reordering License changes what saved values mean, and
        // an out-of-range index reads as Unknown. The timestamp is the time of reading, not of
        // saving.
        val state = License.values().getOrNull(idx) ?: return LicenseState.Unknown(null, false, Instant.now())
        return LicenseState.Known(state, Instant.now())
    }

    private val licenseState = MutableStateFlow<LicenseState>(readCachedLicense())
    val licenseFlow = licenseState.asStateFlow()
    private var cachedId: IdHash? = null

    private fun deviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    override suspend fun refreshLicense(force: Boolean): LicenseState {
        // The override comes first and makes no network call. Next comes a forced refresh, which
        // also sends the device name, and last a plain lookup; getOrNull turns a failure into
        // null.
        val fromOverride: LicenseState? = if (proOverride()) {
            LicenseState.Known(License.Pro, Instant.now())
        } else if (force) {
            checker.licenseApi.refreshLicense(computeDeviceId(), deviceName()).getOrNull()
        } else {
            checker.licenseApi.getLicense(computeDeviceId()).getOrNull()
        }
        val current = readCachedLicense()
        // A failed lookup falls back to the cached license.
        val resolved = fromOverride ?: current
        // This fires only on a move into Pro: a saved non-Pro value with a resolved Pro calls back
        // with the device id, while a second Pro refresh does not.
        if (current.state != License.Pro && resolved.state == License.Pro) {
            onProActivated(computeDeviceId())
        }
        // Unknown removes the key and also clears the whole preferences file.
        when (resolved) {
            is LicenseState.Known -> prefs.edit().putInt("cachedLicenseValue", resolved.state.ordinal).apply()
            is LicenseState.Unknown -> prefs.edit().remove("cachedLicenseValue").clear().apply()
        }
        licenseState.value = resolved
        return resolved
    }

    override suspend fun verifyLicense() {
        val di = computeDeviceId()
        checker.licenseApi.verifyLicense(di)
    }

    override suspend fun checkLicenseValue() =
        checker.licenseApi.checkLicenseValue(computeDeviceId(), deviceName())

    override suspend fun syncDevice() {
        val di = computeDeviceId()
        val name = deviceName()
        checker.licenseApi.syncDevice(di, name)
    }

    suspend fun computeDeviceId(): String {
        // The AppSet id is fetched on every call; only the hashing is skipped when the cached ids
        // match.
        val devId = AppSet.getClient(context).appSetIdInfo.await().id
        val userId = checker.accountRepository.getUserId()
        val cached = cachedId
        // The id is the MD5 of user id and app set id, reused while both stay the same.
        val hash = if (cached != null && cached.userId == userId && cached.deviceId == devId) {
            cached.hash
        } else {
            val joined = userId + devId
            val md5 = MessageDigest.getInstance("MD5")
            val digest = md5.digest(joined.toByteArray(StandardCharsets.UTF_8))
            // An MD5 digest is 16 bytes, which are read as two big-endian longs for the UUID's
            // high and low halves.
            val uuid = ByteBuffer.wrap(digest.copyOfRange(0, 16)).let {
                UUID(it.getLong(), it.getLong())
            }
            cachedId = IdHash(userId, devId, uuid)
            uuid
        }
        return hash.toString()
    }
}
