/*
 * Shows the localized no-network-connection message as label text, rendered by invoking the object
 * like a composable function.
 */
package app.ui.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.ui.text.LabelText
import fm.aimi.android.R

object ErrorSnackbar {
    @Composable
    operator fun invoke() {
        val snackbarDisconnectedErrorText = LocalContext.current.getString(R.string.error_no_network_connection)
        LabelText(text = snackbarDisconnectedErrorText)
    }
}
