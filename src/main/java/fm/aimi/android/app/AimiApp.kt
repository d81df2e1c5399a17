/*
 * Starts the application process. It records the installed version, wires up crash reporting,
 * logging, push notifications and referral reporting, then starts WorkManager with a Hilt-backed
 * worker factory and schedules periodic download management. Hilt fills the injected fields during
 * super.onCreate, so every later step in onCreate runs after injection. The version history update
 * blocks the main thread, while logging setup, log export and referral reporting run as coroutines
 * in the process lifecycle scope. WorkManager is initialized by hand, so that call must come
 * before the worker is scheduled.
 */
package fm.aimi.android.app

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.di.ActivityLifecycleTracker
import app.di.AimiApplicationBase
import app.di.ReferrerSetupJob
import app.logs.AmosMessageLogger
import app.logs.LogExporter
import app.logs.exportLogsFlow
import app.preferences.AimiPreferences
import app.referral.ReferralManager
import app.telemetry.Telemetry
import app.version.VersionPersistence
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp
import fm.aimi.android.app.media.DownloadManagementWorker
import fm.aimi.android.app.media.MediaClient
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltAndroidApp
open class AimiApp : AimiApplicationBase(), Configuration.Provider {

    @Inject
    lateinit var amosMessageLogger: AmosMessageLogger

    @Inject
    lateinit var aimiPreferences: AimiPreferences

    @Inject
    lateinit var logExporter: LogExporter

    @Inject
    lateinit var mediaClient: MediaClient

    @Inject
    lateinit var referralManager: ReferralManager

    @Inject
    lateinit var telemetryRepository: Telemetry

    @Inject
    lateinit var hiltWorkerFactory: HiltWorkerFactory

    @Inject
    lateinit var versionPersistence: VersionPersistence

    override fun onCreate() {
        super.onCreate()
        // Blocks the main thread until the version history is written, so the history is stored
        // before any later startup step runs.
        runBlocking { updateAppVersionHistory() }
        initTelemetry()
        initLogging()
        initPushNotifications()
        reportReferralInformation()
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // The empty collector runs the flow only for its side effects, and collection lasts as
            // long as the process lifecycle scope.
            logExporter.exportLogsFlow.collect {}
        }
        WorkManager.initialize(this, workManagerConfiguration)
        setupDownloadManagementWorker()
    }

    /**
     * A new Configuration is built on each read, and its worker factory lets workers receive
     * injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(hiltWorkerFactory)
            .build()

    /**
     * Starts the logging setup in the background.
     */
    private fun initLogging() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) { ErrorLoggerSetup() }
    }

    private fun initTelemetry() {
        telemetryRepository.init()

        val internalStorageFreeBytes = filesDir.freeSpace
        // Long.MIN_VALUE marks external storage as unavailable, which keeps that case apart from a
        // real free space of zero.
        val externalFilesDirFreeBytes = getExternalFilesDir(null)?.freeSpace ?: Long.MIN_VALUE
        Firebase.crashlytics.apply {
            setCustomKey("storage_space_available_files", internalStorageFreeBytes)
            setCustomKey("storage_space_available_external", externalFilesDirFreeBytes)
            // This is the time since boot. Compared with the uncaught exception time set below, it
            // gives how long the process ran before crashing.
            setCustomKey("application_start_millisecond", SystemClock.elapsedRealtime())
        }

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        // Record the time of an uncaught exception, then hand it on to the previous handler
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            Firebase.crashlytics.setCustomKey("uncaught_exception_millisecond", SystemClock.elapsedRealtime())
            // Forwarding keeps whatever the earlier handler did; with no earlier handler, only the
            // key is recorded.
            defaultHandler?.uncaughtException(thread, e)
        }
    }

    private fun initPushNotifications() {
        // The first level filters log output, and the second turns off on-screen log messages.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.WARN, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.setAppId(getString(R.string.default_notification_channel_id))
    }

    private fun reportReferralInformation() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Default) { ReferrerSetupJob(this@AimiApp)() }
    }

    /**
     * Creates a worker to take care of download management
     */
    private fun setupDownloadManagementWorker() {
        // The job runs every 4 hours, and only while the device is charging and the battery is not
        // low.
        val betweenIntervalMS = Duration.ofHours(4)
        val constraints: Constraints = Constraints.Builder()
            .setRequiresCharging(true)
            .setRequiresBatteryNotLow(true)
            .build()

        // Build a PeriodicWorkRequest and enqueue it
        val workRequest = PeriodicWorkRequest.Builder(DownloadManagementWorker::class.java, betweenIntervalMS)
            .setConstraints(constraints)
            .build()
        // KEEP leaves an already scheduled ManageDownloads job in place, so running this on every
        // launch does not reset its period.
        WorkManager
            .getInstance(this)
            .enqueueUniquePeriodicWork("ManageDownloads", ExistingPeriodicWorkPolicy.KEEP, workRequest)

        telemetryRepository.logWorkManagerNotification()
    }

    suspend fun updateAppVersionHistory() {
        val currentAppVersion = getCurrentAppVersion()
        versionPersistence.updateAppVersionHistory(currentAppVersion)
    }

    /**
     * From API 33 the flags go through PackageInfoFlags, and zero asks for no extra package data.
     * If versionName is null, a fixed fallback string is used instead.
     */
    private fun getCurrentAppVersion(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)
    }.versionName
        ?: "4.5.2+373"
}
