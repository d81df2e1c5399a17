/*
 * License event wrapping the license that PlaybackSyncJob's offline-limit check produces.
 */
package app.experience2

import app.license.License

internal data class OfflineLimitReached(val license: License) : LicenseEvent
