/*
 * Builds every object in the app's dependency graph from a single provider class whose numeric id
 * picks which object get() returns. Each branch resolves its own inputs by calling get() on other
 * providers held by the shared SingletonComponent and casting the result to the type it expects,
 * so a branch works only if the provider it reads returns an object of that type. Whether an
 * object is shared or rebuilt on each request depends on how the component wraps each provider,
 * because most branches here construct a new instance every time they run. Branches that need the
 * app context read it straight from the application module and check it for null before using it.
 */
package app.di

import okhttp3.logging.HttpLoggingInterceptor

import accounts.AccountLoader
//PENDINGimport app.settings.DispatchingAction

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

import com.google.android.play.core.review.ReviewManagerFactory
import com.squareup.moshi.Moshi

//PENDINGimport app.bottomsheet.ForwardingReference
import app.media.MediaTree
import app.sync.CacheCleaner
//PENDINGimport cast.RequestHandle

import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.Preconditions

//PENDINGimport d3.w_2

import data.AimiData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

import deeplinks.DeepLinkTracker
import app.download.DownloadDaoWrapper

import app.experience5.Dispatchers
import app.experience5.ExperienceRepository
import experiencestore.ExperiencePersistence

//PENDINGimport app.experience3.FlowTransformer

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

import androidx.media3.common.MediaItem
import app.model2.Experience
import app.repository.ExperienceRepositoryImpl
import fm.aimi.android.app.media.experienceId
import fm.aimi.data.amos.models.AmosExperience
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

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

import androidx.room.Room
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
import timer.PlayerTimer
import license.DefaultLicenseManager

import app.preferences.AimiPreferences
import app.preferences.DatabaseHolder
import app.preferences.PreferenceDataStore

import queue.MediaQueueStore
//PENDINGimport references.MethodReference
import scripts.ScriptModuleManager
import app.experience.search.ExperienceSearchIndex

import telemetry.Telemetry
import telemetry.TelemetryRepository

import timer.TimerDuration
import timer.TimerOptions

//PENDINGimport version.VersionDao
import version.VersionDaoWrapper
import version.VersionPersistence

/**
 * One instance is created per binding, all sharing the same component; the id fixed at
 * construction selects the branch in get() for the instance's whole life.
 */
class ProviderFactory(
     @JvmField val module: SingletonComponent,
     val providerId: Int)
  : dagger.internal.Provider<Any> {

  /**
   * An id with no branch throws AssertionError carrying that id, so the component and this table
   * must agree on every id from 0 to 50.
   */
  override fun get(): Any {
    when (providerId) {
      0 -> {
        // contextProvider is read as a plain property rather than through get(), and checkNotNull
        // fails at once if it is null, before any dependency is built.
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        // The second argument comes from repositoryProvider and is cast to LogPersistence; a
        // provider returning another type fails here with ClassCastException.
        return LogcatManager(context, module.repositoryProvider.get() as LogPersistence)
      }
      1 -> {
        // The DAO is taken from whatever database the DatabaseHolder from serviceProvider wraps,
        // as are the DAOs in bindings 9, 14, 15, 29 and 33.
        return LogPersistence((module.serviceProvider.get() as DatabaseHolder).database.logDao())
      }
      2 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        // Every call builds a new database object for the file "aimi-app-db"; the DAO bindings
        // share one database only if serviceProvider hands out the same holder each time.
        return DatabaseHolder(Room.databaseBuilder(context, AimiRoomDatabase::class.java, "aimi-app-db").build())
      }
      3 -> {
        return TelemetryRepository()
      }
      4 -> {
        // init() runs before the client is returned, so a consumer never receives a client that
        // has not been initialised.
        var player: MediaClient = MediaClient(module.networkClient.get() as Context)
        player.init()
        return player
      }
      5 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        return context
      }
      6 -> {
        // The worker factory receives this provider itself, so it holds the same component that
        // this binding reads.
        return DownloadManagementWorkerFactory(this)
      }
      7 -> {
        // Two data sources meet here: AmosDataSource from authProvider and the download DAO
        // wrapper from recommendationSource.
        return TimestampingRepository(module.authProvider.get() as AmosDataSource, module.recommendationSource.get() as DownloadDaoWrapper)
      }
      8 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        // The engine's data source is rooted in the app's private files directory and receives the
        // version string resource alongside four dependencies taken from other providers.
        val amosRepository = AmosDataSource(context.getFilesDir().getPath(), context.getString(R.string.version), module.versionPersistence.get() as VersionPersistence, module.aimiPreferences.get() as AimiPreferences, module.workerProvider.get() as SessionRecorder, module.storageProvider.get() as ScriptModuleManager)
        return amosRepository
      }
      9 -> {
        return VersionDaoWrapper((module.serviceProvider.get() as DatabaseHolder).database.versionDao())
      }
      10 -> {
        // The store does its work in the CoroutineScope that cacheProvider returns and reads its
        // Context from networkClient rather than from the application module.
        return PreferenceDataStore((module.cacheProvider.get() as CoroutineScope), module.networkClient.get() as Context)
      }
      11 -> {
        // GlobalScope is never cancelled, so work launched in it lives as long as the process.
        return GlobalScope
      }
      12 -> {
        val context: Context = Contexts.getApplication(module.applicationModule.contextProvider)
        Preconditions.checkNotNull(context)
        // The lambda defers opening the asset; each invocation opens a fresh InputStream, which
        // the caller must close.
        val action = { context.assets.open("amos-client-cache.zip") }
        // resolve only forms the path inside the files directory; the file need not exist yet.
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
        // Both DAOs come from the same database object, so playback rows and their modifiers are
        // read through one database.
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
        // The auth manager combines the application with a TokenStorage, a ClientConfig and a
        // CredentialStore, each of the same types that bindings 18 to 20 construct.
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
        // The client id and domain come from string resources, so changing them needs no code
        // change here.
        return ClientConfig(context.getString(R.string.com_auth0_client_id), context.getString(R.string.com_auth0_domain))
      }
      20 -> {
        // ApiClient is itself built from ClientConfig (binding 21), so building a CredentialStore
        // pulls in the config, the API client and the token storage.
        return CredentialStore(module.shareProvider2.get() as ApiClient, module.reviewProvider.get() as TokenStorage)
      }
      21 -> {
        return ApiClient(module.ratingProvider.get() as ClientConfig)
      }
      22 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        // The referrer client is only built here; a caller must connect it before querying the
        // install referrer.
        return InstallReferrerClient.newBuilder(context).build()
      }
      23 -> {
        // The second dependency is cast only to Flow<*>, whereas bindings 39, 40 and 50 read the
        // same provider as Flow<Experience?>.
        return AmosMessageLogger((module.playbackQueue.get() as PlaybackRepository), (module.coroutineContext.get() as kotlinx.coroutines.flow.Flow<*>), (module.telemetryRepository.get() as Telemetry))
      }
      // flatMapLatest drops the previous experience subscription whenever the media item changes:
      // if item A is followed by item B, A's flow stops being collected, and a null item yields a
      // single null instead of a lookup.
      24 -> {
        // The current experience: the one the player's current media item names.
        return (module.loggerProvider.get() as MutableStateFlow<MediaItem?>).flatMapLatest { item -> item?.let { (module.dispatchers.get() as Dispatchers).getExperience(it.experienceId, false) } ?: flowOf(null) }
      }
      25 -> {
        // PlaybackHistory and ThemeCounts are built inline, new on every call, and authProvider is
        // asked twice, once for the repository and once for ThemeCounts.
        return ExperienceRepository((module.authProvider.get() as AmosDataSource), (module.storeProvider.get() as AimiData).experienceApi, PlaybackHistory(module.userSession.get() as PlaybackDaos), ThemeCounts(module.authProvider.get() as AmosDataSource, (module.recommendationSource.get() as DownloadDaoWrapper).downloadDao), (module.licenseProvider.get() as ExperiencePersistence))
      }
      26 -> {
        // The data facade receives the HTTP logging interceptor, preferences, the Moshi instance
        // and the navigation handler.
        val tempoManager: AimiData = AimiData((module.searchRepository.get() as HttpLoggingInterceptor), (module.aimiPreferences.get() as AimiPreferences), (module.sessionProvider.get() as Moshi), (module.navigationHandler.get() as NavigationHandler))
        return tempoManager
      }
      27 -> {
        val set = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
        set.addAll(emptySet())
        set.add("Authorization")
        // Logger.DEFAULT writes through the platform log, and the interceptor's level starts at
        // NONE, so nothing is logged until a level is set.
        return HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
      }
      28 -> {
        var jsonBuilder = Moshi.Builder()
        // Factories added to the builder are consulted before Moshi's built-in adapters, so Kotlin
        // classes are serialised by reflection through their constructors.
        jsonBuilder.add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory())
        return jsonBuilder.build()
      }
      29 -> {
        return ExperiencePersistence((module.serviceProvider.get() as DatabaseHolder).database.experienceDao())
      }
      30 -> {
        // The holder starts empty; bindings 24 and 47 read a MutableStateFlow<MediaItem?> through
        // loggerProvider and rely on getting the same shared flow.
        return MutableStateFlow<MediaItem?>(null)
      }
      31 -> {
        // Both lambdas call get() only when they run, not when the Navigator is built, so the
        // experience and artist sources are resolved on each lookup.
        return Navigator((module.telemetryRepository.get() as Telemetry), GetExperience { (module.dispatchers.get() as Dispatchers).getExperience(it, false) }, GetArtist { (module.clock.get() as ArtistDataSource).observeArtist(it) })
      }
      32 -> {
        // Artists are fetched through the graphql client of AimiData, stored through ArtistDao and
        // parsed with the shared Moshi instance.
        return ArtistRepository((module.storeProvider.get() as AimiData).graphql, (module.accountProvider.get() as ArtistDao), (module.sessionProvider.get() as Moshi))
      }
      33 -> {
        // The DAO is returned directly rather than wrapped, unlike the other DAO bindings.
        return (module.serviceProvider.get() as DatabaseHolder).database.artistDao()
      }
      34 -> {
        var context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        // The application context replaces the given one when available, so the review manager
        // keeps no Activity alive; if it is null, the original context is used.
        val applicationContext: Context? = context.applicationContext
        if (applicationContext != null) {
          context = applicationContext
        }
        // The Play review library's factory, whose code was inlined here: the Play Store signature check
        // (it only logs) and the review manager.
        return ReviewManagerFactory.create(context)
      }
      35 -> {
        // module.clock is read as ArtistDataSource in binding 31 and as ArtistRepository here, and
        // module.dispatchers as Dispatchers, ExperienceRepository and ExperienceRepositoryImpl
        // across bindings, so each of those providers must return an object satisfying every cast.
        return DefaultDeepLinksManager((module.dispatchers.get() as Dispatchers), (module.clock.get() as ArtistRepository), (module.telemetryRepository.get() as Telemetry))
      }
      36 -> {
        return DeepLinkTracker((module.telemetryRepository.get() as Telemetry))
      }
      37 -> {
        return AccountLoader()
      }
      38 -> {
        // The bound reference captures the Telemetry instance fetched now, so later upgrades are
        // reported to that instance.
        var player2 = (module.telemetryRepository.get() as Telemetry)::onUserUpdatedToPro
        // No setting overrides the licence: the check stays in force.
        return LicenseManager((module.networkClient.get() as Context), (module.storeProvider.get() as AimiData).apiClient(module.navigationHandler.get() as NavigationHandler), player2, { false })
      }
      // The mapping keeps nulls: an experience with id X becomes AmosExperience(experienceId = X),
      // and a null experience stays null.
      39 -> {
        // The binding holds the app's current experience; the monitor reads the engine's model of it (its id).
        return AmosScoreMonitor((module.playbackQueue.get() as PlaybackRepository), (module.coroutineContext.get() as Flow<Experience?>).map { it?.let { AmosExperience(experienceId = it.id) } })
      }
      40 -> {
        // Tempo state combines the playback engine, the persisted playback data from userSession
        // and the current experience flow.
        return TempoManager((module.playbackQueue.get() as PlaybackRepository), (module.userSession.get() as PlaybackPersistence), (module.coroutineContext.get() as Flow<Experience?>))
      }
      41 -> {
        // Whoever injects this Boolean always receives false.
        return false
      }
      42 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        val amosApi = module.playbackQueue.get() as PlaybackRepository
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is used then, which is why the later !! cannot fail.
        var externalFilesDir: File? = context.getExternalFilesDir(null)
        if (externalFilesDir == null) {
          externalFilesDir = context.getFilesDir()
        }
        return MediaQueueStore(amosApi, externalFilesDir!!)
      }
      43 -> {
        // The search index reads experiences through the Dispatchers-typed provider.
        return ExperienceSearchIndex((module.dispatchers.get() as Dispatchers))
      }
      44 -> {
        // The list keeps the declaration order of TimerDuration and drops only ThirtySec.
        val combine = TimerDuration.entries.toMutableList()
        combine.removeAll(listOf(TimerDuration.ThirtySec))
        return TimerOptions(combine)
      }
      45 -> {
        // The cleaner needs seven collaborators, among them the database holder and the playback
        // engine, all read through other providers when this branch runs.
        return CacheCleaner(module.deviceInfo.get() as FeatureProvider, module.cacheProvider.get() as CoroutineScope, module.dispatchers.get() as ExperienceRepository, module.navigationHandler.get() as NavigationHandler, module.telemetryRepository.get() as Telemetry, module.serviceProvider.get() as DatabaseHolder, module.playbackQueue.get() as PlaybackRepository)
      }
      46 -> {
        // This binding builds NetworkMonitor, while the player in binding 47 reads a
        // NetworkMonitor2 from a different provider.
        return NetworkMonitor(module.networkClient.get() as Context)
      }
      47 -> {
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        // "audio" is the name of the platform audio service; a fresh PlayerTimer is created per
        // player, and playback is gated by a licence checker that wraps the LicenseManager and
        // consults NetworkMonitor2.
        return AmosPlayer((module.playbackQueue.get() as PlaybackRepository), PlayerTimer(), (module.loggerProvider.get() as MutableStateFlow<MediaItem?>), (module.telemetryRepository.get() as Telemetry), (context.getSystemService("audio") as AudioManager), PlayerLicenseChecker(DefaultLicenseManager(module.sessionScope.get() as LicenseManager), (module.notificationRouter.get() as NetworkMonitor2)))
      }
      48 -> {
        // The experience source must be the concrete implementation here, not only the
        // ExperienceRepository type used in binding 45.
        val experienceRepository = module.dispatchers.get() as ExperienceRepositoryImpl
        val context: Context = module.applicationModule.contextProvider
        Preconditions.checkNotNull(context)
        return MediaTree(experienceRepository, context)
      }
      49 -> {
        // Not in the build yet (RequestHandle): the binding below joins once it is.
        throw IllegalStateException("binding 49: RequestHandle is not in the build yet")
//PENDING        val application: Application = Contexts.getApplication(module.applicationModule.contextProvider)
//PENDING        Preconditions.checkNotNull(application)
//PENDING        val amosApi = module.playbackQueue.get() as PlaybackRepository
//PENDING        w_2.a()
//PENDING        // The shared registry is created once, on first use, from the application context.
//PENDING        if (w_2.c == null) {
//PENDING          w_2.c = d3.b_2(application.getApplicationContext())
//PENDING        }
//PENDING        // Reuses the router already registered for this application, dropping cleared references
//PENDING        val routers = w_2.c.g
//PENDING        // Scans from the end, so removeAt drops a cleared reference without shifting entries that
//PENDING        // have not been visited yet.
//PENDING        var cursor = routers.size
//PENDING        while (--cursor >= 0) {
//PENDING          val router = (routers.get(cursor) as WeakReference<*>).get() as w_2?
//PENDING          if (router == null) {
//PENDING            routers.removeAt(cursor)
//PENDING            continue
//PENDING          }
//PENDING          // Matches by identity. A router registered for this same Application object is reused
//PENDING          // rather than duplicated.
//PENDING          if (router.a === application) {
//PENDING            return RequestHandle(router, amosApi)
//PENDING          }
//PENDING        }
//PENDING        // No live router exists for this application, so one is created. It is held only weakly
//PENDING        // and becomes removable once nothing else references it.
//PENDING        val router = w_2(application)
//PENDING        routers.add(WeakReference(router))
//PENDING        return RequestHandle(router, amosApi)
      }
      // filterNotNull does not deduplicate, so a non-null experience emitted again reaches the
      // monitor again.
      50 -> {
        // The binding holds the current experience, null until one is loaded; the monitor follows loaded ones.
        return FirstPlaybackMonitor((module.playbackQueue.get() as PlaybackRepository), (module.coroutineContext.get() as Flow<Experience?>).filterNotNull(), (module.telemetryRepository.get() as Telemetry))
      }
      else -> throw AssertionError(providerId)
    }
  }
}
