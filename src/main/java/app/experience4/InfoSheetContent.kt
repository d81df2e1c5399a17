/*
 * Renders the content of a theme information sheet for one track from shared mutable state holding
 * a theme summary and a map of track sizes. The column shows an icon and a title picked by summary
 * type, the available and required counts, the track's size with a binary unit, a readiness
 * message and a clickable label that is enabled only when the summary is ready.
 */
package app.experience4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.experience5.EnoughThemes
import app.experience5.FewThemes
import app.experience5.NoThemes
import app.experience5.ThemeSummary
import app.ui.common.SheetTitle
import app.ui.components.ThemeSummaryIcon
import app.ui.sizes.Accent
import app.ui.sizes.AppTheme
import app.ui.sizes.Dimens
import app.ui.sizes.TextPrimary
import app.ui.sizes.TextSecondary
import app.ui.sizes.body
import app.ui.sizes.typography
import app.ui.util.UiHelpers
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

                                                                                                                           /**
                                                                                                                            * Both state holders are read during composition, so
                                                                                                                            * changing them recomposes the sheet.
                                                                                                                            */
                                                                                                                           class InfoSheetContent(
  private val trackId: Long,
  private val onClick: () -> Unit,
  private val state: MutableState<ThemeSummary?>,
  private val sizes: MutableState<Map<Long, Long>?>,
) {

  @Composable
  private fun addSpacer() {
    // Uses the extra-large dimension so every gap in the sheet is the same height.
    Spacer(modifier = Modifier.height(Dimens.localDimensions.current.xLarge.dp))
  }

  @Composable
  fun ColumnScope.Composer() {
    val dims = Dimens.localDimensions.current

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = dims.xLarge.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      ThemeSummaryIcon(state.value)
      // FewThemes and NoThemes share one title, while EnoughThemes or a missing summary share
      // another.
      val title = when (state.value) {
        is FewThemes, is NoThemes -> stringResource(2131820635)
        is EnoughThemes, null -> stringResource(2131820637)
      }

      addSpacer()
      SheetTitle(null, title, 0L, 0)
      addSpacer()

      val placeholder = stringResource(2131820640)
      // A missing summary or count shows the placeholder text.
      val available = state.value?.availableCount?.toString() ?: placeholder
      // A required count of zero or below is treated as absent, so the placeholder appears instead
      // of 0.
      val required = state.value?.requiredCount?.takeIf { it > 0L }?.toString() ?: placeholder
      Text(
        text = buildAnnotatedString {
          withStyle(SpanStyle(color = TextPrimary)) { append(stringResource(2131820639)) }
          withStyle(SpanStyle(color = TextSecondary)) { append(stringResource(2131820638, available, required)) }
        },
        style = AppTheme.typography.body,
      )

      // Stays the placeholder when the map is null or has no entry for this track.
      var sizeText = placeholder
      val bytes = (sizes.value ?: emptyMap())[trackId]
      if (bytes != null) {
        // Byte count with a binary unit prefix, lower-cased
        val exponent = (ln(bytes.coerceAtLeast(1L).toDouble()) / UiHelpers.LOG_BASE).toInt() / 10
        val units = arrayOf("", "K", "M", "G", "T", "P", "E", "Z", "Y")
        // With exponent 2, 5,000,000 bytes becomes 5,000,000 / 2^20 ≈ 4.77, printed with no
        // decimals as 5MB and then lower-cased to 5mb.
        sizeText = String.format("%.0f${units[exponent]}B", bytes / 2.0.pow(exponent * 10.0)).lowercase(Locale.ROOT)
      }
      Text(
        text = buildAnnotatedString {
          withStyle(SpanStyle(color = TextPrimary)) { append(stringResource(2131820641)) }
          withStyle(SpanStyle(color = TextSecondary)) { append(sizeText) }
        },
        style = AppTheme.typography.body,
      )
      addSpacer()

      // The default message stays for EnoughThemes or a null summary.
      var statusText = stringResource(2131820634)
      when (val summary = state.value) {
        is EnoughThemes, null -> Unit
        is NoThemes, is FewThemes -> if (!summary.isReady) statusText = stringResource(2131820633)
      }
      Text(
        text = statusText,
        color = TextPrimary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body,
      )
      addSpacer()

      // A null summary compares unequal to true, so the label stays disabled.
      val enabled = state.value?.isReady == true
      val label = stringResource(2131820636)
      // Keyed on onClick, the same wrapper lambda is reused across recompositions until a new
      // callback arrives.
      val click = remember(onClick) { { onClick() } }
      Text(
        text = label,
        modifier = Modifier.clickable(enabled = enabled, onClick = click),
        color = if (enabled) Accent else TextPrimary,
        style = AppTheme.typography.body,
      )
    }
  }
}
