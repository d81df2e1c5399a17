package version

/** Keeps the history of app versions this install has run. */
interface VersionPersistence {
    suspend fun updateAppVersionHistory(version: String)

    /** The version this install ran before the current one; null before any version was stored. */
    suspend fun read(): StoredVersion?
}

/** A stored app version (version_history.previous_version; null on a first install). */
data class StoredVersion(val version: String?)
