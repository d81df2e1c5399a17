/*
 * Lays out the license screen header inside a ConstraintLayout from a HeaderModel. A title box is
 * anchored to both parent edges. An optional back button is anchored to the start edge, and an
 * optional search and settings row is anchored to the end edge. The title either shows a status
 * chosen from the current LicenseState or shows plain text. Clicks are passed straight to the
 * three callbacks.
 */
package app.license.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.license.status.ProBadge
import app.license.status.ProHeader
import app.remoteconfig.LicenseState
import app.support.ComposeHelpers
import app.ui.actions.TimeUnits
import app.ui.common.AsyncImageKt
import app.ui.sizes.Dimens
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp

@Composable
fun ConstraintLayoutScope.HeaderContent(
    model: HeaderModel,
    viewModel: LicenseStateOwner,
    state: State<LicenseState>,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    // Three refs are made every time, but dismiss and search are bound only when their child is
    // composed below.
    val (dismiss, header, search) = createRefs()

    // ConstraintBlocks.CENTER ties this box's start and end to the parent, so the title is
    // centered across the full width and does not depend on the side children.
    Box(modifier = Modifier.constrainAs(header, ConstraintBlocks.CENTER).fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The main title draws the license status; HeaderTextTitle
        // draws its text; null draws nothing.
        when (val headerTitle = model.headerTitle) {
            MainTitle -> {
                // ProExpired and ProGrace reuse the Pro badge; only ProValid gets the full
                // ProHeader, and Loading shows a spinner until the state resolves.
                when (state.value) {
                    LicenseState.Pro -> ProBadge(viewModel)
                    LicenseState.ProValid -> ProHeader(viewModel)
                    LicenseState.ProExpired, LicenseState.ProGrace -> ProBadge(viewModel)
                    LicenseState.Loading -> {
                        Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            AsyncImageKt.LoadingIndicator()
                        }
                    }
                }
            }
            is HeaderTextTitle -> Text(headerTitle.title)
            null -> Unit
        }
    }

    // The back button is composed only when the model has one; CENTER_HORIZONTAL anchors only its
    // start, so it sits at the leading edge.
    model.backButton?.let { button ->
        Box(modifier = Modifier.fillMaxWidth().constrainAs(dismiss, ConstraintBlocks.CENTER_HORIZONTAL)) {
            ComposeHelpers.BackButton(onClick = onBackClick, direction = button.direction)
        }
    }

    // When both flags are false the row is skipped entirely, and the search ref is never bound.
    if (model.shouldShowSearch || model.shouldShowSettings) {
        Row(
            modifier = Modifier.fillMaxWidth().constrainAs(search, ConstraintBlocks.CENTER_VERTICAL),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (model.shouldShowSearch)
                TimeUnits.SearchButton(onSearchClick, null)

            // The spacer comes before the settings button even when search is hidden, so with
            // Arrangement.End the gap of the medium dimension is still kept in the row.
            if (model.shouldShowSettings) {
                Spacer(modifier = Modifier.width(Dimens.localDimensions.current.medium.dp))
                AsyncImageKt.SettingsButton(onSettingsClick, null)
            }
        }
    }
}
