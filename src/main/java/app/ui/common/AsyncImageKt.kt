package app.ui.common

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** The header's spinner and settings button. */
object AsyncImageKt {
    /** A small spinner in place of the licence badge while the licence is not known. */
    @Composable
    fun LoadingIndicator() {
        CircularProgressIndicator(Modifier.size(20.dp).testTag("header_loading"), strokeWidth = 2.dp)
    }

    /** Opens the account screen. */
    @Composable
    fun SettingsButton(onClick: () -> Unit, modifier: Modifier?) {
        IconButton(onClick = onClick, modifier = (modifier ?: Modifier).testTag("header_settings")) {
            Icon(Icons.Filled.Settings, contentDescription = "settings")
        }
    }
}
