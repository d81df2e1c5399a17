package app.player.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.player.controls.PlayButtonState
import app.ui.components.PlayPauseButton

/** The player's play/pause button. */
@Composable
fun PlayButton(
    modifier: Modifier,
    state: PlayButtonState,
    onClick: () -> Unit,
    enabled: Boolean,
    outlined: Boolean,
    testTag: String,
    contentDescription: String,
    size: Dp,
) = PlayPauseButton(modifier, state, onClick, enabled, outlined, false, testTag, contentDescription, size)
