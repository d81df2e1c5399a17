/*
 * Caches a device-id UUID together with the user id and AppSet id it was computed from.
 */
package app.license

import java.util.UUID

data class IdHash(val userId: String, val deviceId: String, val hash: UUID)
