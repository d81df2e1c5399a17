/*
 * Builds the app's screen frame from a Material Scaffold whose top bar, bottom bar and body are
 * drawn by helper objects. The current route type is read from the navigation back stack and given
 * to both header and footer, so both follow each destination change. The body is run through
 * PaddingContentLambda with the scaffold's inner padding.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.player.ui2.PlaybackViewModel
import app.player.ui2.RecordingViewModel
import app.sleeptimer.SleepTimerViewModel
import app.concurrent.BottomSheetManager
import fm.aimi.android.app.navigation.Route

@Composable
fun AppScaffold(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    playerViewModel: PlaybackViewModel,
    recorderViewModel: RecordingViewModel,
    sleepTimerViewModel: SleepTimerViewModel,
    bottomSheetManager: BottomSheetManager,
    expanded: Boolean,
    hideHeader: Boolean,
    onPlayBarExperienceTapped: () -> Unit,
    onBackTapped: () -> Unit,
    onSettingsTapped: () -> Unit,
    onSearchTapped: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // currentBackStackEntryAsState makes this composable recompose on every navigation change;
    // when fromBackStackEntry yields null, currentRoute is null and the header stays empty.
    val currentRoute = Route.fromBackStackEntry(
        navController.currentBackStackEntryAsState().value
    )?.routeType

    // The header object is built and invoked in one step, and hideHeader goes to both bars, so one
    // flag hides the header and reaches the footer too.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            ScaffoldHeaderContent(
                hideHeader,
                currentRoute,
                onBackTapped,
                onSettingsTapped,
                onSearchTapped
            )()
        },
        bottomBar = {
            RouteFooterComposable(
                hideHeader,
                currentRoute,
                expanded,
                playerViewModel,
                recorderViewModel,
                sleepTimerViewModel,
                bottomSheetManager,
                onPlayBarExperienceTapped
            )
        },
        content = { paddingValues -> PaddingContentLambda(content, 1)(paddingValues) }
    )
}
