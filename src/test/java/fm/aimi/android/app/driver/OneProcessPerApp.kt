package fm.aimi.android.app.driver

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The host's part: on a device every app start is a new process, while Robolectric starts the
 * manifest's application anew for each test in one JVM. Before each start this drops the
 * process-wide WorkManager instance the previous start made, as a new process would have none.
 */
class OneProcessPerApp : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val workManager = runCatching {
            Class.forName("androidx.work.impl.WorkManagerImpl", false, Thread.currentThread().contextClassLoader)
        }.getOrNull() ?: return
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
