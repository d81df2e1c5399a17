package app.license.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.account.ModalOverlay
import app.experience2.FreeLicenseRevoked
import app.experience2.LicenseEvent
import app.experience2.OfflineLimitReached
import app.experience2.PlayerViewModel
import app.experience2.runLicenseClearJob
import app.experience2.runLicenseFetchJob
import app.license.License
import app.player.ui2.ProBanner
import app.remoteconfig.GetProUrl
import app.remoteconfig.RemoteConfig
import app.theme.LinkColor
import fm.aimi.android.app.R
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Claims the free licence for this device (the licence alert's claim); the licence server's yes
 * shows the "claimed" toast, a refusal shows nothing.
 */
fun PlayerViewModel.forceClaimFreeLicense() {
    viewModelScope.launch { runLicenseFetchJob() }
}

/** Clears the shown licence event: the alert goes away. */
fun PlayerViewModel.dismissAlert() {
    viewModelScope.launch { runLicenseClearJob() }
}

/**
 * The licence alert of the main view model: its latest licence event, with the claim of the free
 * licence and the dismissal.
 */
@Composable
fun PlayerLicenseAlert(viewModel: PlayerViewModel) {
    val alert = viewModel.eventSender.collectAsState(null)
    LicenseAlert(alert.value, viewModel.featureState, { viewModel.forceClaimFreeLicense() }, { viewModel.dismissAlert() })
}

/**
 * The licence alert for the latest licence event: the free licence taken by another device (with
 * the claim back), or the offline limit reached; nothing when [alert] is null.
 */
@Composable
fun LicenseAlert(alert: LicenseEvent?, config: StateFlow<RemoteConfig?>, onClaim: () -> Unit, onDismiss: () -> Unit) {
    if (alert == null) return
    val configState = config.collectAsState()
    val proUrl = remember(configState.value) {
        kotlinx.coroutines.flow.MutableStateFlow(configState.value?.resolveUrl(GetProUrl.INSTANCE, GetProUrl.INSTANCE.url))
    }
    ModalOverlay(onDismissRequest = onDismiss) {
        Column(Modifier.padding(16.dp).testTag("license_alert"), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                IconButton(onClick = onDismiss, modifier = Modifier.testTag("license_alert_dismiss")) {
                    Icon(Icons.Filled.Close, contentDescription = "close")
                }
            }
            when (alert) {
                is FreeLicenseRevoked -> OtherDeviceCard(alert.otherDeviceName, proUrl, onClaim, onDismiss)
                is OfflineLimitReached -> OfflineExpiredCard(alert.license, proUrl, onDismiss)
                else -> Unit
            }
        }
    }
}

/** The free licence is now on another device: who holds it, what Pro gives, get Pro or claim it back. */
@Composable
private fun OtherDeviceCard(otherDeviceName: String?, proUrl: StateFlow<String?>, onClaim: () -> Unit, onDismiss: () -> Unit) {
    Text(stringResource(2131820631), textAlign = TextAlign.Center)
    Text(otherDeviceName ?: stringResource(2131820652), color = LinkColor, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(16.dp))
    for (feature in listOf(2131820629, 2131820630)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Check, contentDescription = "checkmark", tint = LinkColor)
            Spacer(Modifier.width(16.dp))
            Text(stringResource(feature))
        }
        Spacer(Modifier.height(16.dp))
    }
    ProBanner(proUrl, "other_device", width = 0.7f, onClick = onDismiss)
    TextButton(onClick = onClaim, modifier = Modifier.testTag("license_alert_claim")) {
        Text(stringResource(R.string.license_alert_claim))
    }
}

/** Offline too long: what the licence needs, and for the free licence the offer of Pro. */
@Composable
private fun OfflineExpiredCard(license: License, proUrl: StateFlow<String?>, onDismiss: () -> Unit) {
    Text(stringResource(2131820945), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    Spacer(Modifier.height(16.dp))
    val text = when (license) {
        License.Free -> 2131820943
        License.Pro -> 2131820944
    }
    Text(stringResource(text), textAlign = TextAlign.Center)
    // A Pro licence gets no offer, only its text.
    if (license != License.Pro) {
        Spacer(Modifier.height(16.dp))
        ProBanner(proUrl, "offline_expired", width = 0.7f, onClick = onDismiss)
    }
}
