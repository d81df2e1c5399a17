/*
 * Shows a recording summary as a centered, padded column, with equal spacers between its parts. It
 * holds a title, the recording length formatted into a localized sentence, and an underlined
 * accent-coloured share link. Tapping the link passes the same duration the sheet shows to
 * onShareClick and then calls onClose.
 */
package app.player.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.ui.common.SheetTitle
import app.ui.theme.AppColors
import app.theme.LocalDimensions
import app.ui.sizes.LocalTypography
import app.util.formatDuration
import fm.aimi.android.R

@Composable
internal fun RecordingInfoSheet(
        duration: Long,
        onShareClick: (Long) -> Unit,
        onClose: () -> Unit,
) {

    // Declared on ColumnScope, so it can only be called inside the Column below. It uses the same
    // xLarge dimension as the column's horizontal padding, so spacing and padding stay in step.
    @Composable
    fun ColumnScope.addSpacer() {
        Spacer(modifier = Modifier.height(LocalDimensions.current.xLarge))
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalDimensions.current.xLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SheetTitle(
            text = stringResource(R.string.recording_sheet_header),
        )

        addSpacer()

        // The formatDuration output fills the argument of the details string resource, so that
        // resource must take one format argument.
        val durationText = stringResource(
            R.string.recording_sheet_details,
            formatDuration(duration),
        )
        Text(
            text = durationText,
            color = AppColors.secondaryText,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body,
        )

        addSpacer()

        val shareLabel = stringResource(R.string.recording_sheet_share)
        Text(
            text = shareLabel,
            modifier = Modifier.clickable {
                onShareClick(duration)
                onClose()
            },
            color = AppColors.accent,
            style = LocalTypography.current.body.copy(textDecoration = TextDecoration.Underline),
        )
    }
}
