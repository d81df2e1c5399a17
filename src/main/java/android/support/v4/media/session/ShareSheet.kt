/*
 * Shows a heading and one button; the button sends the app-name string as plain text through the
 * system chooser, started from the composition's context.
 */
package android.support.v4.media.session

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.sizes.ContentColor
import fm.aimi.android.app.R

/** Shares the app (its name) through the system's share chooser. */
@Composable
fun ShareSheet(modifier: Modifier?) {
    val context = LocalContext.current
    // Read during composition, since stringResource cannot be called inside the click lambda.
    val link = stringResource(R.string.app_name)
    // A null modifier falls back to the empty Modifier.
    Column((modifier ?: Modifier).padding(16.dp)) {
        Text("Share", color = ContentColor)
        TextButton(onClick = {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            context.startActivity(Intent.createChooser(send, null))
        }) { Text("Share the app") }
    }
}
