package version

/** Keeps the history of app versions this install has run. */
interface VersionPersistence {
    suspend fun updateAppVersionHistory(version: String)
}
