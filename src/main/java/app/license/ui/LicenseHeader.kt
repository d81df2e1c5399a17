package app.license.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * A route's header ([HeaderModel]) with the licence badge: the layout [HeaderContent] places its
 * title, back button and actions in, over the licence state of [viewModel].
 */
@Composable
fun LicenseHeader(
    model: HeaderModel,
    viewModel: LicenseViewModel,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val state = viewModel.licenseState.collectAsState()
    ConstraintLayout(modifier.fillMaxWidth()) {
        HeaderContent(model, viewModel, state, onBackClick, onSearchClick, onSettingsClick)
    }
}
