package app.experience2

import W8.TrackingListener
import app.license.DeviceLicenseState
import app.license.License
import app.license.LicenseManager2
import app.license.LicenseState
import app.model2.Experience
import app.network.monitor.NetworkMonitor
import app.remoteconfig.RemoteConfig
import auth.FeatureProviderMonitor
import bottomsheet.ExperienceInfoTap
import fm.aimi.android.app.media.playbackstates.PlaybackStates
import fm.aimi.android.app.navigation.DeepLinks
import fm.aimi.android.app.navigation.DeepLinksManager
import fm.aimi.android.app.navigation.Route
import fm.aimi.android.app.navigation.SingleTop
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import license.DefaultLicenseManager
import license.Licensed
import kotlin.time.Duration

// The parts of the main view model its own files call but the tree lacked: the licence events,
// the jobs its init starts, and the names its files use for their collaborators' members.

/** A licence event the player reports to the user. */
sealed interface LicenseEvent

/** The licence event the view model emits; null once the shown event is cleared. */
typealias DecoderInput = LicenseEvent?

/**
 * The UI actions [TelemetryViewModel] forwards to telemetry: the tracked buttons' listener
 * ([TrackingListener], beside the view model in the first commit's packages) under its names.
 */
interface TelemetryActions : TrackingListener {
    fun onButtonTapped(buttonIdentifier: String)

    fun logEvent(key: String, value: String)

    override fun trackButtonClick(buttonIdentifier: String) = onButtonTapped(buttonIdentifier)

    override fun trackImpression(impressionIdentifier: String?, objectIdentifier: String?) =
        logEvent(impressionIdentifier.orEmpty(), objectIdentifier.orEmpty())
}

/** Awaits the app's media controller, then shows a toast when the player reports a network error. */
suspend fun ControllerAwaitJob(viewModel: PlayerViewModel) = viewModel.runControllerAwaitJob()

/** The licence: a revoked free licence, and the licence looked up again when the signed-in user changes. */
internal suspend fun PlayerViewModel.collectLicenseEvents() = coroutineScope {
    launch { runLicenseLinkJob() }
    launch { runLicenseRevokeJob() }
}

/** Playing while offline past the licence's offline allowance. */
internal suspend fun PlayerViewModel.collectNetworkEvents() = runPlaybackSyncJob()

/** A deep link that arrived before the app was ready is opened once it is. */
internal suspend fun PlayerViewModel.collectDeepLinks() = runPendingLinkJob()

/** Closing the bottom sheet clears the licence event shown with it. */
internal suspend fun PlayerViewModel.collectBottomSheetEvents() =
    bottomSheetManager.currentSheet.filter { it == null && lastEvent != null }.collect { runLicenseClearJob() }

/** An experience link opens its info sheet, an artist link the artist's page; the link is then consumed. */
internal fun PlayerViewModel.handlePendingLink(link: DeepLinks) {
    when (link) {
        is DeepLinks.ExperienceLink -> bottomSheetManager.show(ExperienceInfoTap(link.experience))
        is DeepLinks.ArtistLink -> navigator.navigate(SingleTop(Route.ArtistDetails.forArtist(link.artist.id)))
    }
    deepLinksManager.markLatestLinkAsConsumed()
}

/**
 * The licence whose offline allowance ran out while playing offline, or null: online, not
 * playing, no known licence, or still within the allowance.
 */
internal suspend fun PlayerViewModel.checkOfflineLimit(playbackStates: PlaybackStates, online: Boolean): License? {
    if (online || playbackStates != PlaybackStates.Playing) return null
    val offline = markOffline() ?: return null
    // An unlicensed answer (the backend refused, nothing cached) or a lookup that throws leaves no allowance.
    val allowance = (runCatching { licenseManager.refreshLicense(false) }.getOrNull() as? Licensed)?.status?.value ?: Duration.ZERO
    if (offline <= allowance) return null
    return (licenseManager.licenseFlow.value as? LicenseState.Known)?.type
}

/**
 * A new remote config comes with each change of the signed-in user: a signed-in user's licence is
 * looked up (a lookup that fails leaves the licence held as it was).
 */
internal suspend fun PlayerViewModel.onFeatureProvidersChanged(config: RemoteConfig) {
    if (config.user != null) runCatching { licenseManager.refreshLicense(false) }
}

internal val Experience.experienceId: Long get() = id

internal fun DeepLinksManager.getPendingLink(): StateFlow<DeepLinks?> = pendingLink

/** The device licence the licence manager holds, as it changes. */
internal val LicenseManager2.licenseFlow: StateFlow<LicenseState>
    get() = (this as DefaultLicenseManager).licenseState

internal val FeatureProviderMonitor.featureFlow: Flow<RemoteConfig> get() = featureProvider

internal val FeatureProviderMonitor.source: FeatureProviderMonitor get() = this

internal fun FeatureProviderMonitor.observe(): Flow<RemoteConfig> = featureProvider

/** Whether the device is online. */
internal fun NetworkMonitor.stateFlow(): StateFlow<Boolean> = getOnlineState()

/** Another device took the free licence this device held. */
internal val DeviceLicenseState.isRevoked: Boolean get() = !canUse && deviceByName != null

internal val DeviceLicenseState.device get() = deviceByName

internal val DeviceLicenseState.timeStamp get() = checkedAt

