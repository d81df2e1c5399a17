/*
 * Maps each track to its localized label. Because the when expression has no else branch, it must
 * cover every AmosTrack value, so a new track fails to compile until it is mapped here.
 */
package app.player.ui2

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fm.aimi.android.app.R
import fm.aimi.data.amos.models.AmosTrack

// Bubble content that draws nothing
val EmptyBubbleContent: @Composable BoxWithConstraintsScope.() -> Unit = {}

// Default label of a track: its localized name
val TrackNameLookup: @Composable (AmosTrack) -> String = { track ->
    stringResource(
        when (track) {
            // Labels do not follow the track names: Beats uses the drums string.
            AmosTrack.Beats -> R.string.drums
            AmosTrack.Bass -> R.string.bass
            // Tops uses the synth string.
            AmosTrack.Tops -> R.string.synth
            AmosTrack.Pads -> R.string.pads
            AmosTrack.Melody -> R.string.melody
            AmosTrack.Harmony -> R.string.harmony
            AmosTrack.FX -> R.string.fx
            AmosTrack.Vocals -> R.string.vocals
        }
    )
}
