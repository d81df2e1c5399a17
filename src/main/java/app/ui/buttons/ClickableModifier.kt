/*
 * Wraps clickable so that each click first reports to the listener from G_2.n() and then runs
 * onClick. trackedClickable reports a button click by identifier, and trackedActionClickable
 * reports an impression with label and identifier.
 */
package app.ui.buttons

import androidx.compose.foundation.clickable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.launchdarkly.sdk.android.G_2

fun Modifier.trackedClickable(
    enabled: Boolean,
    label: String,
    identifier: String,
    onClick: () -> Unit,
): Modifier = composed {
    val trackingListener = G_2.n()
    // Remembering the wrapper keeps it stable across recompositions. Its keys are the values it
    // reads, so label is a key only in the impression version.
    val onTrackedClick = remember(identifier, onClick, trackingListener) {
        {
            trackingListener.trackButtonClick(identifier)
            onClick()
        }
    }
    clickable(
        enabled = enabled,
        onClickLabel = label,
        onClick = onTrackedClick,
    )
}

fun Modifier.trackedActionClickable(
    enabled: Boolean,
    label: String,
    identifier: String,
    onClick: () -> Unit,
): Modifier = composed {
    val trackingListener = G_2.n()
    val onTrackedClick = remember(trackingListener, label, identifier, onClick) {
        {
            trackingListener.trackImpression(label, identifier)
            onClick()
        }
    }
    clickable(
        enabled = enabled,
        onClickLabel = label,
        onClick = onTrackedClick,
    )
}
