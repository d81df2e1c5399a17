/*
 * Stores versions through the DAO. read wraps the second element of the getVersions pair, or
 * returns null when that call does.
 */
package version

import listener.ListenerCallback

/** VersionPersistence over the version_history DAO. */
class VersionDaoWrapper(private val versionDao: ListenerCallback) : VersionPersistence {
    override suspend fun updateAppVersionHistory(version: String) = versionDao.updateVersion(version)

    override suspend fun read(): StoredVersion? = versionDao.getVersions()?.let { StoredVersion(it.second) }
}
