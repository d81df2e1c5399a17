package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.account.openUrl
import fm.aimi.android.app.R
import kotlinx.coroutines.flow.StateFlow

/**
 * The paywall cards' Pro banner: [onClick] runs, then the page for getting Pro opens (the remote
 * config's URL; nothing opens while it is not known). Its test tag is [source], the card it is on.
 */
@Composable
fun PaywallButton(urlProvider: StateFlow<String?>, source: String, width: Float, onClick: () -> Unit) {
    val context = LocalContext.current
    val url = urlProvider.collectAsState()
    Box(
        modifier = Modifier
            .testTag(source)
            .clickable {
                onClick()
                url.value?.let { openUrl(context, it) }
            }
            .background(Color(0xFF3D7BF7), RoundedCornerShape(50))
            .fillMaxWidth(width)
            .height(44.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(stringResource(R.string.header_get_pro), color = Color.White, fontWeight = FontWeight.Bold)
    }
}
