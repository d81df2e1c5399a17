/*
 * Wraps a SessionLifecycleClient as downloadDao in an immutable value holder.
 */
package app.download

internal data class DownloadDaoWrapper(
    val downloadDao: SessionLifecycleClient,
)
