package fm.aimi.android.app.media

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import androidx.media3.common.MediaItem
import app.amos.data.AmosScoreMonitor
import app.experience.ExperienceCategory
import app.mapper.fromMediaItem
import app.media.MediaTree
import app.model2.AccessControl
import app.model2.AimiUser
import app.model2.Experience
import app.model2.UserRole
import app.network.monitor.NetworkMonitor
import app.repository.ExperienceRepositoryImpl
import audio.AudioBufferMonitor
import auth.LoginConnection
import auth.NavigationHandler
import listeners.LoginListener
import logout.LogoutListener
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.persistence.openAppDatabase
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.robolectric.shadow.api.Shadow
import playback.store.PlaybackDaos
import telemetry.Telemetry
import timer.DownloadRepository2
import timer.PlayerTimer
import usecases.CheckIsLoggedIn
import usecases.ClearAuthentication
import usecases.GetUser

/**
 * The playback service's objects, built as the DI code builds them, and handed to the service
 * when Hilt injects it. Where the real class is not in the build yet (the catalogue repository,
 * the sign-in manager, the licence manager, the sleep-timer manager) a small stand-in below
 * takes its place.
 */
internal class ServiceObjects(private val context: Context) : PlaybackService_GeneratedInjector {
    val source = engineSource(context)
    val engine: ShadowAmosNative = Shadow.extract(source.nativeModule)

    init {
        awaitEngine(source)
    }
    val db = openAppDatabase()
    val persistence = PlaybackDaos(db.playbackDao(), db.playbackModifierDao())
    val licence = TestLicence()
    val signIn = TestSignIn()
    val catalogue = TestCatalogue()
    val sleepTimer = TestSleepTimer()
    val telemetry = Telemetry()
    private val currentMedia = MutableStateFlow<MediaItem?>(null)
    private val currentExperience = currentMedia.map { it?.let(::fromMediaItem) }
    val player = AmosPlayer(
        source, PlayerTimer(), currentMedia, telemetry, context.getSystemService(AudioManager::class.java)!!,
        PlayerLicenseChecker(licence, NetworkMonitor(context)),
    )

    override fun injectPlaybackService(playbackService: PlaybackService) {
        playbackService.player = player
        playbackService.becomingNoisyReceiver = BecomingNoisyReceiver(player)
        playbackService.amos = source
        playbackService.mediaItemTree = MediaTree(catalogue, context)
        playbackService.checkIsLoggedIn = CheckIsLoggedIn(signIn)
        playbackService.getUser = GetUser(signIn)
        playbackService.clearAuthentication = ClearAuthentication(signIn)
        playbackService.playbackPersistence = persistence
        playbackService.scoreMonitor = AmosScoreMonitor(source, flowOf(null))
        playbackService.audioBufferMonitor = AudioBufferMonitor(source)
        playbackService.telemeteryRepository = telemetry
        playbackService.experienceRepository = catalogue
        playbackService.sleepTimerManager = sleepTimer
        playbackService.licenseManager = licence
        playbackService.networkMonitor = NetworkMonitor(context)
        playbackService.tempoManager = TempoManager(source, persistence, currentExperience)
        playbackService.firstPlaybackMonitor = FirstPlaybackMonitor(source, currentExperience.filterNotNull(), telemetry)
    }
}

/** The signed-in session (AuthManager's part): signed in as one user unless a test says not. */
class TestSignIn : NavigationHandler {
    @Volatile var signedIn = true
    @Volatile var failures = 0
    @Volatile var cleared = 0
    val user = AimiUser(null, "user-7", "listener@example.com", "jwt", "Listener", null, UserRole.User)

    override fun hasCredentials() = signedIn

    override fun getCredentials(callback: (AimiUser, Boolean) -> Unit, callback2: (Throwable) -> Unit) {
        if (failures > 0) {
            failures--
            callback2(IllegalStateException("credentials expired"))
        } else {
            callback(user, false)
        }
    }

    override fun clear() {
        cleared++
    }

    override val credentialsFlow: Flow<AimiUser?> get() = flowOf(user.takeIf { signedIn })

    override fun setActivity(activity: Activity?) = Unit

    override fun getHeaders(): Map<String, String> = emptyMap()

    override fun login(id: LoginConnection?, listener: LoginListener, callback: (Throwable) -> Unit) = Unit

    override fun logout(id: LogoutListener?, callback: (Throwable) -> Unit) = Unit
}

/** The catalogue (the experience repository's part): three Aimi experiences, one in My Studio. */
class TestCatalogue : ExperienceRepositoryImpl {
    private fun experience(id: Long, title: String, bpm: Double) = Experience(
        AccessControl.Public, "Nova Reed", bpm, "", id, false, listOf("Ambient"), null, null,
        Instant.parse("2024-06-01T12:00:00Z"), title.lowercase().replace(' ', '-'), listOf("calm"), title, "exp-$id",
    )

    val experiences = listOf(
        experience(1001, "Morning Fog", 70.0),
        experience(1002, "Deep Focus", 90.0),
        experience(1003, "Late Night Beats", 84.0),
        experience(1004, "Sunday Bass", 100.0),
    ).associateBy { it.id }

    override fun observeCategory(category: ExperienceCategory): Flow<Collection<Long>> = flowOf(
        when (category) {
            ExperienceCategory.Aimi -> listOf(1001L, 1002L, 1003L)
            ExperienceCategory.MyStudio -> listOf(1004L)
            else -> emptyList()
        }
    )

    override fun experienceFlow(id: Long): Flow<Experience?> = flowOf(experiences[id])
}

/** The sleep timer (the sleep-timer manager's part): a test ends it. */
class TestSleepTimer : DownloadRepository2 {
    override val timerEnds = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
