/*
 * Builds the app's root composable: it gets the shared view models, starts one-time background
 * work on entering composition, and derives an app-ready flag from two init flows. NavigationHost
 * passes every view model and the ready state into NavigationHostContent, wraps that in a content
 * lambda, and gives everything to ComposeUtils.renderMainContent to draw the current screen. The
 * remaining helpers handle experience-info taps and the soft keyboard.
 */
package fm.aimi.android.app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import account.AccountViewModel
import app.experience2.ControllerAwaitJob
import app.experience2.PlayerViewModel
import app.experience3.ExperienceViewModel
import app.license.ui.LicenseViewModel
import app.model2.Experience
import app.player.ui2.PlaybackViewModel
import app.player.ui2.RecordingViewModel
import app.sleeptimer.SleepTimerViewModel
import bottomsheet.BottomSheetManager
import app.graphql.ComposeUtils
import kotlinx.coroutines.launch

private const val DISCOVER = "DISCOVER"

private const val SPLASH = "SPLASH"

/**
 * this is our main compose trigger!
 * this is where we expose all modules of the player/experience/view etc.
 */

@Composable
fun NavigationHost(
    navController: NavHostController,
    navigator: Navigator,
    bottomSheetManager: BottomSheetManager,
    mainViewModel: PlayerViewModel = hiltViewModel(),
    playbackViewModel: PlaybackViewModel = hiltViewModel(),
    recordingViewModel: RecordingViewModel = hiltViewModel(),
    sleepTimerViewModel: SleepTimerViewModel = hiltViewModel(),
    experienceViewModel: ExperienceViewModel = hiltViewModel(),
    licenseViewModel: LicenseViewModel = hiltViewModel(),
    accountViewModel: AccountViewModel = hiltViewModel(),
) {
    // some compose composable util functionality we need and access
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // on app creation we initialize the player view model, a navigation monitor and the toast messages
    LaunchedEffect(Unit) {
        // Launched in viewModelScope rather than the effect's scope, so this job keeps running
        // until the view model is cleared, even if NavigationHost leaves composition.
        mainViewModel.viewModelScope.launch {
            ControllerAwaitJob(mainViewModel)
        }
        // Child of the effect scope, so navigation monitoring stops when NavigationHost leaves
        // composition.
        launch {
            navigator.monitorNavigation(navController = navController)
        }
        launch {
            // collect suspends for as long as the effect lives; each event's string resource is
            // resolved through the composition's context and shown as a short toast.
            mainViewModel.toastEvents.collect {
                val message = context.resources.getString(it.messageRes)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // combines two app init states to decide when the app is ready
    val appInit = mainViewModel.appInitManager.initialized.collectAsState()
    val appSync = mainViewModel.appInitManager.synced.collectAsState()
    // remember keeps one derived state across recompositions, and it recomputes when a flag it
    // read changes; for example, initialized=true with synced=false gives false, then synced
    // turning true gives true.
    val ready = remember { derivedStateOf { isBothTrue(appInit, appSync) } }
    // Reading the value here makes NavigationHost recompose when readiness changes, while the
    // State object itself goes to NavigationHostContent so it can read the latest value later.
    val isReady = stateIsTrue(ready)

    // will pass out to render main content to display the current screen
    val navContent = @Composable { paddingValues: PaddingValues ->

        NavigationHostContent(
            navController,
            bottomSheetManager,
            keyboardController!!,
            experienceViewModel,
            mainViewModel,
            context,
            playbackViewModel,
            sleepTimerViewModel,
            recordingViewModel,
            accountViewModel,
            licenseViewModel,
            ready
        ).invoke(paddingValues)
    }

    ComposeUtils.renderMainContent(
        navController = navController,
        playbackViewModel = playbackViewModel,
        mainViewModel = mainViewModel,
        recordingViewModel = recordingViewModel,
        sleepTimerViewModel = sleepTimerViewModel,
        bottomSheetManager = bottomSheetManager,
        experienceViewModel = experienceViewModel,
        ready = isReady,
        content = navContent
    )

}

/**
 * Invoked through ExperienceInfoTapped; it only delegates to setShowUserAccountBottomSheet with
 * the same arguments.
 */
fun onExperienceInfoTapped(
    bottomSheetManager: BottomSheetManager,
    keyboardController: SoftwareKeyboardController?,
    experience: Experience
) {
    setShowUserAccountBottomSheet(
        bottomSheetManager = bottomSheetManager,
        keyboardController = keyboardController,
        experience = experience
    )
}

/**
 * With a null controller nothing happens.
 */
internal fun closeKeyboard(keyboardController: SoftwareKeyboardController?) {
    keyboardController?.hide()
}

private fun stateIsTrue(state: State<Boolean>) = state.value

/**
 * && short-circuits, so when first is false second is not read; inside derivedStateOf only first
 * is then tracked until it turns true.
 */
private fun isBothTrue(first: State<Boolean>, second: State<Boolean>): Boolean {
    return stateIsTrue(first) && stateIsTrue(second)
}
