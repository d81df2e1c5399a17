package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import app.actions.BottomSheetState
import app.ui.sizes.TextPrimary

/**
 * The round play/pause button: a tap runs [onClick]; a spinner shows while the state says so.
 * The state is also its semantic state ("Play", "Pause", ...), which says what a tap does.
 */
@Composable
fun PlayPauseButton(
    modifier: Modifier,
    state: BottomSheetState,
    onClick: () -> Unit,
    enabled: Boolean,
    outlined: Boolean,
    compact: Boolean,
    testTag: String,
    contentDescription: String,
    size: Dp,
) {
    Box(
        modifier = modifier
            .size(size)
            .background(if (outlined) Color.Transparent else TextPrimary.copy(alpha = 0.15f), CircleShape)
            .testTag(testTag)
            .semantics {
                this.contentDescription = contentDescription
                stateDescription = state.name
            }
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            BottomSheetState.PlayWithLoadingSpinner, BottomSheetState.PauseWithLoadingSpinner ->
                CircularProgressIndicator(color = TextPrimary)
            // Play shows the play arrow; pause a plain solid square.
            BottomSheetState.Play -> Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = TextPrimary)
            BottomSheetState.Pause -> Box(Modifier.size(size / 4).background(TextPrimary))
        }
    }
}

/** A small time label (e.g. the sleep countdown). */
@Composable
fun TimerLabel(modifier: Modifier, text: String, color: Color) {
    Text(text = text, modifier = modifier, color = color)
}
