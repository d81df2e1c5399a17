package fm.aimi.android.app.media

import android.content.Context
import android.os.Looper
import app.amos.data.AmosDataSource
import app.amos.data.SessionRecorder
import app.amos.version.VersionPersistence
import app.license.LicenseManager2
import app.license.LicenseState
import app.preferences.AimiPreferences
import app.preferences.LongSetting
import app.preferences.Preference
import app.preferences.StringSetting
import app.preferences.TypedSetting
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import license.LicenseResult
import license.Unlicensed
import org.robolectric.Shadows.shadowOf
import scripts.ScriptModuleManager
import fm.aimi.amos.ShadowAmosNative
import kotlinx.coroutines.runBlocking
import org.robolectric.shadow.api.Shadow
import version.StoredVersion

/** The engine layer as the DI code builds it, over the engine stand-in, with settings in memory. */
fun engineSource(context: Context) = AmosDataSource(
    context.filesDir.path, "app-version", NoVersion, MemoryPreferences(),
    SessionRecorder({ context.assets.open("amos-client-cache.zip") }, File(context.filesDir, "aimi_rex.db")),
    ScriptModuleManager(context),
)

/** Waits until the engine is created and sends its messages (as the app's first calls find it). */
fun awaitEngine(source: AmosDataSource) {
    runBlocking { source.awaitInitialized() }
    val engine: ShadowAmosNative = Shadow.extract(source.nativeModule)
    awaitTrue("the engine") { engine.callback != null }
}

private object NoVersion : VersionPersistence {
    override suspend fun updateAppVersionHistory(version: String) = Unit
    override suspend fun read(): StoredVersion? = null
}

class MemoryPreferences : AimiPreferences {
    private val values = ConcurrentHashMap<Preference<*>, MutableStateFlow<Any?>>()

    private fun state(pref: Preference<*>) = values.getOrPut(pref) {
        MutableStateFlow((pref as? LongSetting)?.defaultValue ?: (pref as? StringSetting)?.defaultValue ?: (pref as? TypedSetting<*>)?.defaultValue)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> observe(pref: Preference<T>): Flow<T> = state(pref) as Flow<T>

    override fun write(setting: Preference<*>, value: Any?) {
        state(setting).value = value
    }
}

/** The licence as the backend answers it: refused (its stand-in refuses every licence). */
class TestLicence : LicenseManager2 {
    var verified = 0
    var refreshed = 0
    var synced = 0
    val forced = mutableListOf<Boolean>()

    override suspend fun verifyLicense() {
        verified++
    }

    /** How long each refusal takes to arrive, in ms. */
    var answerAfter = 0L

    override suspend fun refreshLicense(force: Boolean): LicenseResult =
        Unlicensed.also { delay(answerAfter); refreshed++; forced += force }

    override suspend fun syncDevice() {
        synced++
    }

    override suspend fun checkLicenseValue(): Result<LicenseState> = Result.failure(IllegalStateException("refused"))
}

/**
 * Runs the main looper, its clock moving with real time (so delays on the main thread elapse),
 * until [value] gives something, for at most 60 s.
 */
fun <T : Any> await(what: String, value: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

fun awaitTrue(what: String, condition: () -> Boolean) {
    await(what) { true.takeIf { condition() } }
}
