/*
 * Lays out the review form's buttons and error feedback from flags the caller supplies.
 */
package reviewui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.sizes.ContentColor

/**
 * The review form's actions: submit; after an error its message, with retry unless the error is
 * fatal.
 */
@Composable
fun ReviewForm(error: Boolean, errorFatal: Boolean, exception: Throwable?, onSubmit: () -> Unit, onRetry: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        // Submit is shown in every state, including after a fatal error.
        TextButton(onClick = onSubmit, modifier = Modifier.testTag("review_submit")) { Text("Submit") }
        if (error) {
            // This falls back to a generic text when there is no exception or it has no message.
            Text(exception?.message ?: "Something went wrong", color = ContentColor)
            // A fatal error leaves only Submit, so the user can no longer retry.
            if (!errorFatal) TextButton(onClick = onRetry, modifier = Modifier.testTag("review_retry")) { Text("Retry") }
        }
    }
}
