package fm.aimi.android.app.media

import android.app.Application
import android.media.AudioManager
import androidx.media3.common.MediaItem
import app.amos.data.AmosScoreMonitor
import app.api.AccountRepository
import app.api.ApiClient
import app.api.LicenseApi
import app.experience5.CatalogueFixture
import app.license.LicenseManager
import app.media.MediaTree
import app.network.monitor.NetworkMonitor
import audio.AudioBufferMonitor
import auth.SignInSteps
import fm.aimi.amos.ShadowAmosNative
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import license.DefaultLicenseManager
import network.SignInService
import org.robolectric.shadow.api.Shadow
import telemetry.Telemetry
import timer.PlayerTimer
import timer.TimerDuration
import timer.TimerOptions
import usecases.CheckIsLoggedIn
import usecases.ClearAuthentication
import usecases.GetUser

/**
 * The playback service's objects, built as the DI code (ProviderFactory) builds them over the
 * backend stand-in, the app database and the engine stand-in, and handed to the service when Hilt
 * injects it. The sign-in is the real AuthManager against the sign-in stand-in; nobody is signed
 * in until a test calls [signIn]. The backend refuses every licence, so the app runs unlicensed.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class ServiceObjects(private val context: Application) : PlaybackService_GeneratedInjector {
    val catalogue = CatalogueFixture()
    val source = catalogue.engine
    val engine: ShadowAmosNative = Shadow.extract(source.nativeModule)

    init {
        awaitEngine(source)
    }
    val persistence = catalogue.playback
    val repository = catalogue.repository()
    val auth = SignInSteps.authManager(context)
    val telemetry = Telemetry()
    private val licence = LicenseManager(
        context, ApiClient(LicenseApi(catalogue.graphql), AccountRepository(auth)), telemetry::onUserUpdatedToPro, { false },
    )
    val sleepTimer = TimerOptions(TimerDuration.entries - TimerDuration.ThirtySec)
    private val currentMedia = MutableStateFlow<MediaItem?>(null)
    private val currentExperience = currentMedia.flatMapLatest { item ->
        item?.let { repository.getExperience(it.experienceId, false) } ?: flowOf(null)
    }
    /** One for the app, as the DI code's singleton: the service runs it, the player view model reads it. */
    val tempoManager = TempoManager(source, persistence, currentExperience)
    val player = AmosPlayer(
        source, PlayerTimer(), currentMedia, telemetry, context.getSystemService(AudioManager::class.java)!!,
        PlayerLicenseChecker(DefaultLicenseManager(licence), NetworkMonitor(context)),
    )

    /** Signs in through the sign-in page as the listener (uid "uid-7"). */
    fun signIn() {
        SignInService.register("listener@aimi.example", "pw", "uid-7")
        SignInSteps.signIn(context, auth, "listener@aimi.example", "pw")
    }

    fun close() = catalogue.close()

    override fun injectPlaybackService(playbackService: PlaybackService) {
        playbackService.player = player
        playbackService.becomingNoisyReceiver = BecomingNoisyReceiver(player)
        playbackService.amos = source
        playbackService.mediaItemTree = MediaTree(repository, context)
        playbackService.checkIsLoggedIn = CheckIsLoggedIn(auth)
        playbackService.getUser = GetUser(auth)
        playbackService.clearAuthentication = ClearAuthentication(auth)
        playbackService.playbackPersistence = persistence
        playbackService.scoreMonitor = AmosScoreMonitor(source, flowOf(null))
        playbackService.audioBufferMonitor = AudioBufferMonitor(source)
        playbackService.telemeteryRepository = telemetry
        playbackService.experienceRepository = repository
        playbackService.sleepTimerManager = sleepTimer
        playbackService.licenseManager = DefaultLicenseManager(licence)
        playbackService.networkMonitor = NetworkMonitor(context)
        playbackService.tempoManager = tempoManager
        playbackService.firstPlaybackMonitor = FirstPlaybackMonitor(source, currentExperience.filterNotNull(), telemetry)
    }
}
