package app.license.status

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.account.openUrl
import app.license.ui.LicenseStateOwner
import app.license.ui.LicenseViewModel
import app.license.ui.ProgressFadeEffect
import fm.aimi.android.app.R

/**
 * The header's offer of Pro, for a device without Pro features: tapping it opens the remote
 * config's page for getting Pro (nothing opens before the config is known).
 */
@Composable
fun ProBadge(viewModel: LicenseStateOwner) {
    val context = LocalContext.current
    val url = (viewModel as LicenseViewModel).proUrl.collectAsState()
    Text(
        text = stringResource(R.string.header_get_pro),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .testTag("getpro")
            .background(Color(0xFF3D7BF7), RoundedCornerShape(12.dp))
            .clickable { url.value?.let { openUrl(context, it) } }
            .padding(horizontal = 12.dp, vertical = 4.dp),
    )
}

/** The header's Pro mark, for a device with Pro features; it fades in again on each progress step. */
@Composable
fun ProHeader(viewModel: LicenseStateOwner) {
    val progress = (viewModel as LicenseViewModel).progress.collectAsState()
    val fade = remember { Animatable(1f) }
    LaunchedEffect(progress.value) { ProgressFadeEffect(fade, progress) }
    Text(
        text = stringResource(R.string.header_pro),
        fontWeight = FontWeight.Bold,
        modifier = Modifier.testTag("header_pro").alpha(fade.value),
    )
}
