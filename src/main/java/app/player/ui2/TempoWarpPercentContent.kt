/*
 * Shows the tempo warp value as a percentage above an uppercased tempo caption, centred and faded
 * by the `which` alpha.
 */
package app.player.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.support.ComposeHelpers
import app.ui.sizes.Palette
import fm.aimi.android.app.R
import java.util.Locale

@Composable
fun AnimatedVisibilityScope.TempoWarpContent(
    which : Float,
    tempoWarpUiState: State<Double>,
) {

    // The state value is scaled by 100 before formatting: 0.25 is formatted from 25.0, and "%" is
    // then appended.
    val percentage = ComposeHelpers.formatPercent(tempoWarpUiState.value*100.0) + "%"
    Column(
        modifier = Modifier.fillMaxWidth().alpha(which),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(percentage, color = Palette.foreground, fontSize = 12.sp, fontWeight = FontWeight.W700)
        // Locale.ROOT keeps the uppercasing independent of the device's locale-specific case
        // rules.
        Text(stringResource(R.string.tempo).uppercase(Locale.ROOT), style = tempoCaptionStyle)
    }
}
