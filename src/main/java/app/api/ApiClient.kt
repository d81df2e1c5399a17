package app.api

import app.graphql.ArtistRepository
import auth.NavigationHandler
import usecases.GetUser

/** The backend as the licence manager uses it: the licence operations and the signed-in account. */
class ApiClient(val licenseApi: LicenseApi, val accountRepository: AccountRepository)

/** The device-licence operations of the GraphQL backend. */
class LicenseApi(private val repository: ArtistRepository) {
    /** This device's licence as the account lists it. */
    suspend fun getLicense(deviceId: String) = repository.getDeviceLicense(deviceId)

    /** Asks the backend to verify the licence now; tells which device holds the free licence. */
    suspend fun refreshLicense(deviceId: String, name: String) = repository.getDeviceLicense2(deviceId, name)

    suspend fun verifyLicense(deviceId: String) = repository.getDeviceLicense(deviceId)

    /** Claims the free licence for this device. */
    suspend fun checkLicenseValue(deviceId: String, name: String) = repository.getDeviceLicense3(deviceId, name)

    /** Registers this device on the account if it is missing. */
    suspend fun syncDevice(deviceId: String, name: String) = repository.verifyDeviceLicense(deviceId, name)
}

/** The signed-in account; its user id is none ("") while no one is signed in. */
class AccountRepository(private val auth: NavigationHandler) {
    suspend fun getUserId(): String = GetUser(auth)().getOrNull()?.uid ?: ""
}
