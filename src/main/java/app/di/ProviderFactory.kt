package app.di

import okhttp3.logging.HttpLoggingInterceptor

import accounts.AccountLoader
import app.settings.DispatchingAction

import app.amos.data.AmosDataSource
import app.amos.data.AmosScoreMonitor
import app.amos.data.PlaybackRepository
import app.amos.data.SessionRecorder
import app.amos.data.TimestampingRepository

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64

import app.artist.ArtistDataSource
import app.artist.ArtistRepository
import database.ArtistDao

import auth.AuthManager
import auth.FeatureProvider
import auth.FeatureProviderMonitor
import auth.NavigationHandler

import com.squareup.moshi.Moshi

import app.bottomsheet.ForwardingReference
import app.media.MediaTree
import app.sync.CacheCleaner
import cast.RequestHandle

import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.Preconditions

import d3.w_2

import data.AimiData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

import deeplinks.DeepLinkTracker
import app.download.DownloadDaoWrapper

import app.experience5.Dispatchers
import app.experience5.ExperienceRepository
import experiencestore.ExperiencePersistence

import app.experience3.FlowTransformer

import fm.aimi.android.app.R
import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.android.app.media.FirstPlaybackMonitor
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.media.PlayerLicenseChecker
import fm.aimi.android.app.media.TempoManager
import fm.aimi.android.app.navigation.DefaultDeepLinksManager
import fm.aimi.android.app.navigation.Navigator
import fm.aimi.android.app.navigation.GetArtist
import fm.aimi.android.app.navigation.GetExperience
import fm.aimi.android.persistence.AimiRoomDatabase

import gb.j0_2
import gb.u_2

import java.io.File
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeSet

import app.license.LicenseManager
import app.license.LicenseManager2

import app.logs.AmosMessageLogger
import app.logs.LogcatManager
import logs.LogPersistence

import n3.g_2
import com.android.installreferrer.api.InstallReferrerClient
import credentials.CredentialStore
import credentials.TokenStorage
import app.config.ClientConfig
import app.support.session.ApiClient
import app.api.ExperienceApi
import app.experience5.ThemeCounts
import app.playback.PlaybackHistory

import app.network.monitor.NetworkMonitor
import app.network.monitor.NetworkMonitor2

import playback.store.PlaybackDaos
import playback.store.PlaybackPersistence
import player.PlayerConfig

import app.preferences.AimiPreferences
import app.preferences.DatabaseHolder
import app.preferences.PreferenceDataStore

import queue.MediaQueueStore
import references.MethodReference
import scripts.ScriptModuleManager
import app.experience.search.ExperienceSearchIndex

import telemetry.Telemetry
import telemetry.TelemetryRepository

import timer.TimerDuration
import timer.TimerOptions

import version.VersionDao
import version.VersionDaoWrapper
import version.VersionPersistence

/**
 * Builds the object for one binding, picked by providerId. Each id maps to a fixed branch, and any
 * id outside 0..50 throws AssertionError.
 */
class ProviderFactory(
     val module: SingletonComponent,
     val providerId: Int)
  : l8.d_2<Any> {

  override fun get(): Any {
    when (providerId) {
      0 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        return LogcatManager(context, module.repositoryProvider.get() as LogPersistence)
      }
      1 -> {
        // Every DAO-backed store (ids 1, 9, 14, 15, 29, 33) takes its DAO from the one
        // DatabaseHolder returned by serviceProvider, so they all share one database.
        return LogPersistence((module.serviceProvider.get() as DatabaseHolder).database.logDao())
      }
      2 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        // The name selects the database file. Changing it opens a different file and leaves the
        // existing data unread.
        return DatabaseHolder(g_2.a(context, AimiRoomDatabase::class.java, "aimi-app-db").b())
      }
      3 -> {
        return TelemetryRepository()
      }
      4 -> {
        var player: MediaClient = MediaClient(module.networkClient.get() as Context)
        // init() runs before the client is handed out, so every consumer gets an initialised
        // MediaClient.
        player.init()
        return player
      }
      5 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        return context
      }
      6 -> {
        return ExperienceSearchTree(this)
      }
      7 -> {
        return TimestampingRepository(module.authProvider.get() as AmosDataSource, module.recommendationSource.get() as DownloadDaoWrapper)
      }
      8 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        val amosRepository = AmosDataSource(context.getFilesDir().getPath(), context.getString(R.string.version), module.versionPersistence.get() as VersionPersistence, module.aimiPreferences.get() as AimiPreferences, module.workerProvider.get() as SessionRecorder, module.storageProvider.get() as ScriptModuleManager)
        return amosRepository
      }
      9 -> {
        return VersionDaoWrapper((module.serviceProvider.get() as DatabaseHolder).database.versionDao())
      }
      10 -> {
        return PreferenceDataStore((module.cacheProvider.get() as CoroutineScope), module.networkClient.get() as Context)
      }
      11 -> {
        return GlobalScope
      }
      12 -> {
        val context: Context = Contexts.getApplication(module.applicationModule.contextProvider)
        Preconditions.checkNotNull(context)
        val action = { context.assets.open("amos-client-cache.zip") }
        // Kept under the internal files directory, next to the AmosDataSource data rooted at the
        // same path.
        val rexDatabase: File = context.getFilesDir().resolve("aimi_rex.db")
        return SessionRecorder(action, rexDatabase)
      }
      13 -> {
        return ScriptModuleManager(module.networkClient.get() as Context)
      }
      14 -> {
        return DownloadDaoWrapper((module.serviceProvider.get() as DatabaseHolder).database.downloadDao())
      }
      15 -> {
        val instance: DatabaseHolder = module.serviceProvider.get() as DatabaseHolder
        val db = instance.database
        return PlaybackDaos(db.playbackDao(), db.playbackModifierDao())
      }
      16 -> {
        val application: Application = Contexts.getApplication(module.applicationModule.contextProvider)
        Preconditions.checkNotNull(application)
        val authRepository = module.navigationHandler.get() as NavigationHandler
        return FeatureProvider(application, module.aimiPreferences.get() as AimiPreferences, authRepository)
      }
      17 -> {
        val application: Application = Contexts.getApplication(module.applicationModule.contextProvider)
        Preconditions.checkNotNull(application)
        val tempoManager2: AuthManager = AuthManager(application, module.reviewProvider.get() as TokenStorage, module.ratingProvider.get() as ClientConfig, module.profileProvider.get() as CredentialStore)
        return tempoManager2
      }
      18 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        return TokenStorage(context)
      }
      19 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        // Client id and domain come from string resources, so they change per build without
        // touching this code.
        return ClientConfig(context.getString(R.string.com_auth0_client_id), context.getString(R.string.com_auth0_domain))
      }
      20 -> {
        return CredentialStore(module.shareProvider2.get() as ApiClient, module.reviewProvider.get() as TokenStorage)
      }
      21 -> {
        return ApiClient(module.ratingProvider.get() as ClientConfig)
      }
      22 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        return InstallReferrerClient.newBuilder(context).build()
      }
      23 -> {
        return AmosMessageLogger((module.playbackQueue.get() as PlaybackRepository), (module.coroutineContext.get() as kotlinx.coroutines.flow.Flow<*>), (module.telemetryRepository.get() as Telemetry))
      }
      24 -> {
        return u_2.z((module.experienceHolder.get() as j0_2<*>), FlowTransformer(5, null, module.dispatchers.get() as Dispatchers))
      }
      25 -> {
        return ExperienceRepository((module.authProvider.get() as AmosDataSource), (module.storeProvider.get() as AimiData).experienceApi, PlaybackHistory(module.userSession.get() as PlaybackPersistence), ThemeCounts(module.authProvider.get() as AmosDataSource, (module.recommendationSource.get() as DownloadDaoWrapper).downloadDao), (module.licenseProvider.get() as ExperiencePersistence))
      }
      26 -> {
        val tempoManager: AimiData = AimiData((module.searchRepository.get() as HttpLoggingInterceptor), (module.aimiPreferences.get() as AimiPreferences), (module.sessionProvider.get() as Moshi))
        return tempoManager
      }
      27 -> {
        val set = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
        set.addAll(emptySet())
        set.add("Authorization")
        return HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
      }
      28 -> {
        var jsonBuilder = Moshi.Builder()
        jsonBuilder.add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory())
        return jsonBuilder.build()
      }
      29 -> {
        return ExperiencePersistence((module.serviceProvider.get() as DatabaseHolder).database.experienceDao())
      }
      30 -> {
        return u_2.c(null)
      }
      31 -> {
        // Navigator gets getExperience and getArtist as method references, so it calls them
        // without depending on the Dispatchers and ArtistDataSource types.
        return Navigator((module.telemetryRepository.get() as Telemetry), GetExperience { (module.dispatchers.get() as Dispatchers).getExperience(it, false) }, GetArtist { (module.clock.get() as ArtistDataSource).observeArtist(it) })
      }
      32 -> {
        return ArtistRepository((module.storeProvider.get() as AimiData).graphql, (module.accountProvider.get() as ArtistDao), (module.sessionProvider.get() as Moshi))
      }
      33 -> {
        return (module.serviceProvider.get() as DatabaseHolder).database.artistDao()
      }
      34 -> {
        var context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        // Falls back to the given context only when it has no application context. This keeps the
        // longer-lived context when one exists.
        val applicationContext: Context? = context.applicationContext
        if (applicationContext != null) {
          context = applicationContext
        }
        val reviewLogger: R6.a_2 = o6.b_2.a
        context.getPackageName()
        val logTag: R6.a_2 = p6.b_2.a
        // Checks that the installed Play Store is enabled and signed with a known certificate
        verify@ do {
          // A disabled or missing Play Store package ends the check early and skips the
          // certificate log below.
          val sigs: Array<Signature>? = try {
            if (!context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled) {
              logTag.e("Play Store package is disabled.")
              break@verify
            }
            context.getPackageManager().getPackageInfo("com.android.vending", 64).signatures
          } catch (e: PackageManager.NameNotFoundException) {
            logTag.e("Play Store package is not found.")
            break@verify
          }
          // A null or empty signature array cannot be hashed, so the check stops here.
          if (sigs == null || sigs.isEmpty()) {
            logTag.e("Play Store package is not signed -- possibly self-built package. Could not verify.")
            break@verify
          }
          val encoded = ArrayList<String>()
          for (sig in sigs) {
            val digest: ByteArray = sig.toByteArray()
            var md = ""
            // If SHA-256 is unavailable, md stays empty. The entry is still added, so the log
            // below lists one blank item per such signature.
            val tmp: MessageDigest? = try {
              MessageDigest.getInstance("SHA-256")
            } catch (e: NoSuchAlgorithmException) {
              null
            }
            if (tmp != null) {
              tmp.update(digest)
              md = Base64.encodeToString(tmp.digest(), 11)
            }
            encoded.add(md)
            // A match on any one signature ends the check. Later signatures are not hashed or
            // logged.
            if ("8P1sW0EPJcslw7UzRsiXL64w-O50Ed-RBICtay1g24M" == md) {
              Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending")
              p6.a_2(o6.b_2.a)
              break@verify
            }
            val tags = Build.TAGS
            // This second fingerprint is accepted only on builds whose Build.TAGS contain dev-keys
            // or test-keys.
            if ((tags.contains("dev-keys") || tags.contains("test-keys")) && "GXWy8XF3vIml3_MfnmSmyuKBpT3B0dWbHRR_4cgq-gA" == md) {
              Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending")
              p6.a_2(o6.b_2.a)
              break@verify
            }
          }
          // Reached only when no signature matched. It lists every computed fingerprint in
          // signature order.
          logTag.e(R5.l_2.f("Play Store package certs are not valid. Found these sha256 certs: [", encoded.joinToString(", "), "]."))
        } while (false)
        // The check above only logs. The returned instance is built the same way whatever the
        // check found.
        val tempoManager5 = o6.a_2()
        Handler(Looper.getMainLooper())
        return tempoManager5
      }
      35 -> {
        return DefaultDeepLinksManager((module.dispatchers.get() as Dispatchers), (module.clock.get() as ArtistRepository), (module.telemetryRepository.get() as Telemetry))
      }
      36 -> {
        return DeepLinkTracker((module.telemetryRepository.get() as Telemetry))
      }
      37 -> {
        return AccountLoader()
      }
      38 -> {
        // Wraps Telemetry.onUserUpdatedToPro as a callback, so LicenseManager reports an upgrade
        // without holding Telemetry itself.
        var player2 = ForwardingReference(1, (module.telemetryRepository.get() as Telemetry), Telemetry::class.java, "onUserUpdatedToPro", "onUserUpdatedToPro(Ljava/lang/String;)V", 0, 13)
        return LicenseManager((module.networkClient.get() as Context), (module.aimiData.get() as AimiData), player2, DispatchingAction(9, (module.featureProviderMonitor.get() as FeatureProviderMonitor)))
      }
      39 -> {
        return AmosScoreMonitor((module.playbackQueue.get() as PlaybackRepository), (module.coroutineContext.get() as gb.h_2<*>))
      }
      40 -> {
        return TempoManager((module.playbackQueue.get() as PlaybackRepository), (module.userSession.get() as PlaybackPersistence), (module.coroutineContext.get() as gb.h_2<*>))
      }
      41 -> {
        return false
      }
      42 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        val amosApi = module.playbackQueue.get() as PlaybackRepository
        // getExternalFilesDir returns null when shared storage is unavailable. The queue store
        // then falls back to internal storage, so the !! below relies on getFilesDir.
        var externalFilesDir: File? = context.getExternalFilesDir(null)
        if (externalFilesDir == null) {
          externalFilesDir = context.getFilesDir()
        }
        return MediaQueueStore(amosApi, externalFilesDir!!)
      }
      43 -> {
        return ExperienceSearchIndex((module.dispatchers.get() as Dispatchers))
      }
      44 -> {
        // The list starts from every TimerDuration entry. ThirtySec is then removed, so
        // TimerOptions never offers it.
        val combine = z9.o_2.N0(TimerDuration.entries)
        combine.removeAll(n5.c_2.w(TimerDuration.ThirtySec))
        return TimerOptions(combine)
      }
      45 -> {
        return CacheCleaner(module.featureProviderMonitor.get() as FeatureProviderMonitor, module.cacheProvider.get() as B_2, module.dispatchers.get() as Dispatchers, module.navigationHandler.get() as NavigationHandler, module.telemetryRepository.get() as Telemetry, module.serviceProvider.get() as DatabaseHolder, module.playbackQueue.get() as PlaybackRepository)
      }
      46 -> {
        return NetworkMonitor(module.networkClient.get() as Context)
      }
      47 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        return AmosPlayer((module.playbackQueue.get() as PlaybackRepository), PlayerConfig(), (module.experienceHolder.get() as j0_2<*>), (module.telemetryRepository.get() as Telemetry), (context.getSystemService("audio") as AudioManager), PlayerLicenseChecker((module.tempoManager.get() as LicenseManager2), (module.notificationRouter.get() as NetworkMonitor2)))
      }
      48 -> {
        val experienceRepository = module.dispatchers.get() as Dispatchers
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        return MediaTree(experienceRepository, context)
      }
      49 -> {
        val application: Application = Contexts.getApplication(module.applicationModule.contextProvider)
        Preconditions.checkNotNull(application)
        val amosApi = module.playbackQueue.get() as PlaybackRepository
        w_2.a()
        // The shared registry is created once, on first use, from the application context.
        if (w_2.c == null) {
          w_2.c = d3.b_2(application.getApplicationContext())
        }
        // Reuses the router already registered for this application, dropping cleared references
        val routers = w_2.c.g
        // Scans from the end, so removeAt drops a cleared reference without shifting entries that
        // have not been visited yet.
        var cursor = routers.size
        while (--cursor >= 0) {
          val router = (routers.get(cursor) as WeakReference<*>).get() as w_2?
          if (router == null) {
            routers.removeAt(cursor)
            continue
          }
          // Matches by identity. A router registered for this same Application object is reused
          // rather than duplicated.
          if (router.a === application) {
            return RequestHandle(router, amosApi)
          }
        }
        // No live router exists for this application, so one is created. It is held only weakly
        // and becomes removable once nothing else references it.
        val router = w_2(application)
        routers.add(WeakReference(router))
        return RequestHandle(router, amosApi)
      }
      50 -> {
        return FirstPlaybackMonitor((module.playbackQueue.get() as PlaybackRepository), (module.coroutineContext.get() as gb.h_2<*>), (module.telemetryRepository.get() as Telemetry))
      }
      else -> throw AssertionError(providerId)
    }
  }
}
