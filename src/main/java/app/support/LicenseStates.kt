package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import app.ui.buttons.ArrowDirection
import app.ui.buttons.LocalTrackingListener
import app.license.LicenseManager
import app.license.License
import app.license.LicenseManager2
import app.remoteconfig.LicenseState
import app.remoteconfig.ShowProFeatures
import auth.FeatureProviderMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import license.DefaultLicenseManager
import app.license.LicenseState as DeviceLicense

/** The licence-state pieces of the app's Compose helpers, and the header's back button. */
object ComposeHelpers {
    /** The header's back arrow (test tag "header_back"), pointing the [direction] given; a tap is tracked. */
    @Composable
    fun BackButton(onClick: () -> Unit, direction: ArrowDirection) {
        val tracking = LocalTrackingListener.current
        IconButton(onClick = { tracking.trackButtonClick("header_back"); onClick() }, modifier = Modifier.testTag("header_back")) {
            val angle = when (direction) {
                ArrowDirection.Left -> 0f
                ArrowDirection.Up -> 90f
                ArrowDirection.Down -> -90f
            }
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "back", modifier = Modifier.rotate(angle))
        }
    }

    /**
     * The licence state the screens show, from the Pro-features gate of the remote config and the
     * device licence: with the gate off every device is [LicenseState.ProValid]; with it on, a Pro
     * licence is ProValid, the free licence [LicenseState.Pro], no known licence ProGrace while the
     * device may still play, else ProExpired.
     */
    fun createLicenseState(featureProviderMonitor: FeatureProviderMonitor, licenseManager: LicenseManager2): Flow<LicenseState> =
        createLicenseState(featureProviderMonitor, (licenseManager as DefaultLicenseManager).licenseState)

    fun createLicenseState(featureProviderMonitor: FeatureProviderMonitor, licenseManager: LicenseManager): Flow<LicenseState> =
        createLicenseState(featureProviderMonitor, licenseManager.licenseFlow)

    private fun createLicenseState(featureProviderMonitor: FeatureProviderMonitor, license: Flow<DeviceLicense>): Flow<LicenseState> {
        val gated = featureProviderMonitor.featureProvider.map { it.isEnabled(ShowProFeatures.INSTANCE, true, false) }
        return combine(gated, license) { gate, state ->
            when {
                !gate -> LicenseState.ProValid
                state is DeviceLicense.Known && state.type == License.Pro -> LicenseState.ProValid
                state is DeviceLicense.Known -> LicenseState.Pro
                state is DeviceLicense.Unknown && state.canUse -> LicenseState.ProGrace
                else -> LicenseState.ProExpired
            }
        }
    }

    /** A percentage's number as shown, with one decimal (4.17 as "4.2"). */
    fun formatPercent(percent: Double): String = String.format("%.1f", percent)
}
