package fm.aimi.android.app.driver

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The host's part: on a device every app start is a new process, while Robolectric starts the
 * manifest's application anew for each test in one JVM. Before each start this drops the
 * process-wide state the previous start made, as a new process would have none: the WorkManager
 * instance, the settings store (its delegate keeps the store on the previous start's files), the
 * file provider's roots (resolved against the previous start's folders), and
 * Compose's main-thread dispatcher with its snapshot notifier, the notifier's flag and write observer
 * (bound to the previous start's Choreographer and message queue, which Robolectric has reset).
 */
class OneProcessPerApp : TestEnvironmentLifecyclePlugin {
    private val loader get() = Thread.currentThread().contextClassLoader

    private fun find(name: String) = runCatching { Class.forName(name, false, loader) }.getOrNull()

    override fun onSetupApplicationState() {
        find("androidx.work.impl.WorkManagerImpl")?.let { workManager ->
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
        }
        find("app.preferences.PreferenceDataStoreKt")?.getDeclaredField("storeDelegate\$delegate")
            ?.apply { isAccessible = true }?.get(null)
            ?.let { delegate -> delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null) }
        find("androidx.core.content.FileProvider")?.getDeclaredField("sCache")
            ?.apply { isAccessible = true }?.let { (it.get(null) as HashMap<*, *>).clear() }
        val uiDispatcher = find("androidx.compose.ui.platform.AndroidUiDispatcher") ?: return
        val main = uiDispatcher.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        val value = main.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        // Untouched until a first composition; from then on replaced by one on this start's thread.
        if (value.get(main) !is CoroutineContext) return
        val dispatcher = uiDispatcher.getDeclaredConstructor(Choreographer::class.java, Handler::class.java)
            .apply { isAccessible = true }
            .newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
        val context = dispatcher as CoroutineContext + uiDispatcher.getMethod("getFrameClock").invoke(dispatcher) as CoroutineContext
        value.set(main, context)
        (uiDispatcher.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<Any?>).set(context)
        val notifier = find("androidx.compose.ui.platform.GlobalSnapshotManager") ?: return
        for (flag in listOf("started", "sent")) {
            (notifier.getDeclaredField(flag).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        }
        // The notifier's write observer goes too: left in place it would take the sent flag and post to the
        // previous start's channel, whose dispatcher may be dead. The global snapshot drops it once advanced.
        find("androidx.compose.runtime.snapshots.SnapshotKt")!!.getDeclaredField("globalWriteObservers")
            .apply { isAccessible = true }.set(null, emptyList<Any>())
        Snapshot.registerGlobalWriteObserver {}.dispose()
    }
}
