package version

/** Keeps the history of app versions this install has run. */
interface VersionPersistence {
    suspend fun updateAppVersionHistory(version: String)

    /** The stored version history; null before any version was stored (a clean first start). */
    suspend fun read(): StoredVersion?
}

/** The version this install ran last (version_history.current_version). */
data class StoredVersion(val version: String?)
