/*
 * Draws the top bar as a full-width box that animates size changes. It shows a ScreenHeader only
 * when the header is not hidden and the route has a header. The three tap callbacks are passed
 * through unchanged.
 */
package app.bottomsheet

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.header.ScreenHeader
import fm.aimi.android.app.navigation.Route

class ScaffoldHeaderContent(
    private val hideHeader: Boolean,
    private val route: Route?,
    private val onBackTapped: () -> Unit,
    private val onSettingsTapped: () -> Unit,
    private val onSearchTapped: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The box is emitted even when it holds nothing, so animateContentSize can tween between
        // the shown and hidden header heights with the default tween.
        Box(modifier = Modifier.fillMaxWidth().animateContentSize(tween())) {
            if (!hideHeader) {
                // A null route, or a route whose header is null, leaves the box empty.
                val header = route?.header
                if (header != null) {
                    ScreenHeader(
                        header = header,
                        onBackTapped = onBackTapped,
                        onSettingsTapped = onSettingsTapped,
                        onSearchTapped = onSearchTapped
                    )
                }
            }
        }
    }
}
