/*
 * Builds the AmosDataSource as app start does. It is rooted in the app's files directory and gets
 * a preference store on the IO dispatcher, a session recorder fed from a bundled zip asset and a
 * database file, and the script module manager.
 */
package app.experience5

import android.content.Context
import app.amos.data.AmosDataSource
import app.amos.data.SessionRecorder
import app.amos.version.VersionPersistence
import app.preferences.PreferenceDataStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import version.StoredVersion

/** The engine as the app starts it, over the engine stand-in (the AmosNative shadow). */
internal fun engineSource(context: Context): AmosDataSource =
    AmosDataSource(
        context.filesDir.path, "app-version", NoVersion, PreferenceDataStore(CoroutineScope(Dispatchers.IO), context),
        SessionRecorder({ context.assets.open("amos-client-cache.zip") }, File(context.filesDir, "aimi_rex.db")),
        scripts.ScriptModuleManager(context),
    )

/**
 * Version persistence that records nothing and always reports no stored version.
 */
private object NoVersion : VersionPersistence {
    override suspend fun updateAppVersionHistory(version: String) = Unit
    override suspend fun read(): StoredVersion? = null
}
