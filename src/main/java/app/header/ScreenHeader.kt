package app.header

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.license.ui.HeaderModel
import app.license.ui.LicenseHeader
import app.license.ui.LicenseViewModel

/**
 * The route's header below the status bar: back button, title or licence badge, search and
 * settings as the route's [header] model shows them (the licence header, over the licence view
 * model the activity holds).
 */
@Composable
fun ScreenHeader(
    header: HeaderModel,
    onBackTapped: () -> Unit,
    onSettingsTapped: () -> Unit,
    onSearchTapped: () -> Unit,
) {
    LicenseHeader(header, hiltViewModel<LicenseViewModel>(), onBackTapped, onSearchTapped, onSettingsTapped, Modifier.statusBarsPadding())
}
