/*
 * Supplies the account screens' shared pieces: fixed text styles, spacing and colours, a five-star
 * rating row, a button whose Material 3 kind follows a ButtonStyle and carries a test tag, the
 * submit button built on it, and the support e-mail intent. The composables hold no state of their
 * own; rating and loading come from the caller, which changes them through the callbacks.
 */
package app.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.buttons.ButtonStyle
import fm.aimi.android.app.R

/** The text styles, spacing and colours the account screens use. */
object AppTheme {
    class Styles(val h6: TextStyle, val subtitle1: TextStyle)
    class Spacing(val medium: Dp)
    class Colors(val textFieldBackground: Color)

    /**
     * The h6 and subtitle1 slots are filled from Material 3's default titleLarge and titleSmall.
     */
    private val material = Typography()
    val typography = Styles(h6 = material.titleLarge, subtitle1 = material.titleSmall)
    val spacing = Spacing(medium = 16.dp)
    val colors = Colors(textFieldBackground = Color(0xFFF1F1F4))
}

/** Five stars; tapping star n sets the rating to n. */
@Composable
fun RatingBar(value: Int, onValueChange: (Int) -> Unit) {
    Row {
        // Stars up to value are filled: value 3 shows three ★ and two ☆, and 0 or less shows none
        // filled.
        for (star in 1..5) {
            // Each star's content description is the feedback_star text formatted with its number,
            // so accessibility services read the stars apart.
            val label = stringResource(R.string.feedback_star, star)
            // Tapping the current rating reports the same number again; nothing here clears a
            // rating.
            TextButton(onClick = { onValueChange(star) }, modifier = Modifier.semantics { contentDescription = label }) {
                Text(if (star <= value) "★" else "☆")
            }
        }
    }
}

@Composable
fun AppButton(testTag: String, style: ButtonStyle, onClick: () -> Unit, content: @Composable () -> Unit) {
    // The tag goes on the button itself, so UI tests can find it with testTag.
    val modifier = Modifier.testTag(testTag)
    when (style) {
        ButtonStyle.Filled -> Button(onClick = onClick, modifier = modifier) { content() }
        ButtonStyle.Outlined -> OutlinedButton(onClick = onClick, modifier = modifier) { content() }
        ButtonStyle.TextOnly -> TextButton(onClick = onClick, modifier = modifier) { content() }
    }
}

/** The feedback form's submit button; a spinner replaces the label while submitting. */
@Composable
fun SubmitButton(onClick: () -> Unit, isLoading: Boolean) {
    AppButton(testTag = "feedback_submit", style = ButtonStyle.Filled, onClick = onClick) {
        if (isLoading) CircularProgressIndicator() else Text(stringResource(R.string.feedback_submit))
    }
}

/** Opens the e-mail chooser for a message to support, with [sharedUri] attached when given. */
fun shareEmail(ctx: Context, shareTitle: String, emailSubject: String, emailText: String, sharedUri: Uri?) {
    // Without an attachment, SENDTO with a mailto: URI limits the chooser to e-mail apps; with
    // one, SEND with the zip MIME type carries the file in EXTRA_STREAM.
    val email = Intent(if (sharedUri == null) Intent.ACTION_SENDTO else Intent.ACTION_SEND).apply {
        if (sharedUri == null) {
            data = Uri.parse("mailto:")
        } else {
            type = "application/zip"
            putExtra(Intent.EXTRA_STREAM, sharedUri)
            // Lets the receiving app read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // EXTRA_EMAIL expects an array of addresses.
        putExtra(Intent.EXTRA_EMAIL, arrayOf(ctx.getString(R.string.support_email)))
        putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        putExtra(Intent.EXTRA_TEXT, emailText)
    }
    // NEW_TASK lets the chooser start from a context that is not an Activity.
    ctx.startActivity(Intent.createChooser(email, shareTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
