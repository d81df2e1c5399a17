/*
 * Builds and hosts the app's navigation graph in Compose. invoke reads the top inset and an
 * integer duration resource, then memoizes a graph-building lambda keyed on the injected view
 * models and those values. It hands that lambda to AimiNavHost together with the controller, the
 * bottom sheet manager and Route.Discover. buildNavGraph creates one destination object per route
 * and registers it on the builder. The player route alone adds a string argument, a deep link and
 * vertical slide transitions that share the same duration. The companion holds the transition,
 * argument and deep-link helpers, plus two tap handlers that call closeKeyboard before showing a
 * bottom sheet.
 */
package fm.aimi.android.app.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.layout.PaddingValues
import bottomsheet.BottomSheetManager
import bottomsheet.DownloadIndicatorTap
import bottomsheet.ExperienceInfoTap
import app.experience3.ExperienceViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.model2.Experience
import fm.aimi.android.app.R
import app.license.ui.LicenseViewModel
import app.experience2.PlayerViewModel
import app.player.ui2.PlaybackViewModel
import app.player.ui2.RecordingViewModel
import share.AccountViewModel
import app.sleeptimer.SleepTimerViewModel

/**
 * Holds every dependency the destinations need, so the Composable entry point takes only the
 * scaffold padding. The same instances are shared across routes: mainViewModel reaches all six
 * destinations, and bottomSheetManager reaches five of them.
 */
internal class NavigationHostContent(
    private val navController: NavHostController,
    private val bottomSheetManager: BottomSheetManager,
    private val keyboardController: SoftwareKeyboardController,
    private val discoverViewModel: ExperienceViewModel,
    private val mainViewModel: PlayerViewModel,
    private val context: Context,
    private val playerViewModel: PlaybackViewModel,
    private val sleepTimerViewModel: SleepTimerViewModel,
    private val recorderViewModel: RecordingViewModel,
    private val shareViewModel: AccountViewModel,
    private val headerViewModel: LicenseViewModel,
    private val appInitialized: State<Boolean>
) {
    @Composable
    fun invoke(paddingValues: PaddingValues) {
        // Only the top inset is used, converted to a plain Float through Dp.value. Destinations
        // therefore receive a number rather than PaddingValues, and any change to it changes a
        // remember key, which rebuilds the graph lambda.
        val topPadding = paddingValues.calculateTopPadding().value
        val localContext = LocalContext.current
        // Read from the composition's context rather than the injected one. It is later used as
        // the tween duration in milliseconds for the player route's enter and exit slides.
        val mediumDuration = localContext.resources.getInteger(2131427334)
        // The graph is rebuilt only when one of these inputs changes
        val builder = remember<AimiNavGraphBuilder.() -> Unit>(
            keyboardController,
            bottomSheetManager,
            discoverViewModel,
            topPadding,
            mainViewModel,
            context,
            mediumDuration,
            playerViewModel,
            sleepTimerViewModel,
            recorderViewModel,
            shareViewModel,
            headerViewModel
        ) {
            {
                // The lambda's receiver this is whichever AimiNavGraphBuilder invokes it. It is
                // passed as the last argument so buildNavGraph can register routes on it.
                buildNavGraph(appInitialized, discoverViewModel, topPadding, bottomSheetManager, mainViewModel, keyboardController, context, mediumDuration, playerViewModel, sleepTimerViewModel, recorderViewModel, shareViewModel, headerViewModel, this)
            }
        }
        // navController and appInitialized are not remember keys, so replacing either one does not
        // rebuild the builder lambda.
        AimiNavHost(navController, Route.Discover, bottomSheetManager, builder)
    }

    /**
     * Runs each time the memoized lambda is invoked and constructs new destination objects that
     * capture the values passed in. Routes are registered in this order: Discover, Profile,
     * Search, InteractivePlayer, ArtistDetails, ArtistFullBio.
     */
    private fun buildNavGraph(
        appInitialized: State<Boolean>,
        discoverViewModel: ExperienceViewModel,
        topPadding: Float,
        bottomSheetManager: BottomSheetManager,
        mainViewModel: PlayerViewModel,
        keyboardController: SoftwareKeyboardController,
        context: Context,
        mediumDuration: Int,
        playerViewModel: PlaybackViewModel,
        sleepTimerViewModel: SleepTimerViewModel,
        recorderViewModel: RecordingViewModel,
        shareViewModel: AccountViewModel,
        headerViewModel: LicenseViewModel,
        builder: AimiNavGraphBuilder
    ) {
        val discoverDestination = DiscoverDestination(appInitialized, discoverViewModel, topPadding, bottomSheetManager, mainViewModel, keyboardController)
        // The content lambda's receiver is forwarded to the destination together with the back
        // stack entry for that route.
        builder.composable(Route.Discover.template) { backStackEntry -> discoverDestination.invoke(this, backStackEntry) }
        val profileDestination = ProfileDestination(mainViewModel, bottomSheetManager, topPadding)
        builder.composable(Route.Profile.template) { backStackEntry -> profileDestination.invoke(this, backStackEntry) }
        val searchDestination = SearchDestination(mainViewModel, keyboardController, bottomSheetManager)
        builder.composable(Route.Search.template) { backStackEntry -> searchDestination.invoke(this, backStackEntry) }
        val interactivePlayerDestination = InteractivePlayerDestination(playerViewModel, sleepTimerViewModel, recorderViewModel, shareViewModel, headerViewModel, mainViewModel, bottomSheetManager)
        // This is the only route here with a deep link and custom transitions. Its argument list
        // and its deep-link list each hold exactly one entry.
        builder.composable(
            Route.InteractivePlayer.template,
            listOf(
                // Falls back to the default type when none was set
                navArgument(Route.ParameterizedRoute.PARAM_KEY) { setStringArgumentType(this) }
            ),
            listOf(
                navDeepLink { setDeepLinkLabel(context, this) }
            ),
            {
                // Entering slides up over mediumDuration milliseconds, and the matching exit below
                // slides down over the same duration.
                enterSlideTransition(mediumDuration, this)
            },
            {
                exitSlideTransition(mediumDuration, this)
            }
        ) { backStackEntry -> interactivePlayerDestination.invoke(this, backStackEntry) }
        val artistDetailsDestination = ArtistDetailsDestination(mainViewModel, keyboardController, bottomSheetManager, shareViewModel, topPadding)
        // The artist routes declare the same single string argument key as the player route but
        // pass no transitions or deep links of their own.
        builder.composable(
            Route.ArtistDetails.template,
            listOf(
                navArgument(Route.ParameterizedRoute.PARAM_KEY) { setStringArgumentType(this) }
            )
        ) { backStackEntry -> artistDetailsDestination.invoke(this, backStackEntry) }
        val artistFullBioDestination = ArtistFullBioDestination(topPadding, mainViewModel)
        builder.composable(
            Route.ArtistFullBio.template,
            listOf(
                navArgument(Route.ParameterizedRoute.PARAM_KEY) { setStringArgumentType(this) }
            )
        ) { backStackEntry -> artistFullBioDestination.invoke(this, backStackEntry) }
    }

    companion object {
        fun enterSlideTransition(duration: Int, scope: AnimatedContentTransitionScope<*>): EnterTransition {
            // The spec is typed as IntOffset because slide transitions animate an integer offset.
            val animationSlideInOutSpec = tween<IntOffset>(duration)
            return scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSlideInOutSpec)
        }

        fun exitSlideTransition(duration: Int, scope: AnimatedContentTransitionScope<*>): ExitTransition {
            val animationSlideInOutSpec = tween<IntOffset>(duration)
            return scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSlideInOutSpec)
        }

        /**
         * Assigns StringType unconditionally, so every route using this helper declares its
         * PARAM_KEY argument as a String.
         */
        private fun setStringArgumentType(configHolder: NavArgumentBuilder) {
            configHolder.type = NavType.StringType
        }

        private fun setDeepLinkLabel(context: Context, container: NavDeepLinkDslBuilder) {
            // The app name is supplied as the format argument of the app_deepLink string. The
            // resulting URI pattern therefore depends on both string resources.
            container.uriPattern = context.getString(R.string.app_deepLink, context.getString(R.string.app_name))
        }

        /**
         * closeKeyboard runs before the sheet is requested. The id is wrapped unchanged in
         * DownloadIndicatorTap and passed to the manager.
         */
        fun onDownloadIndicatorTapped(bottomSheetManager: BottomSheetManager, keyboardController: SoftwareKeyboardController, id: Long) {
            closeKeyboard(keyboardController)
            bottomSheetManager.show(DownloadIndicatorTap(id))
        }

        /**
         * Follows the same order as the download handler: closeKeyboard runs first, then the
         * experience is wrapped in ExperienceInfoTap and shown.
         */
        fun onExperienceInfoTapped(bottomSheetManager: BottomSheetManager, keyboardController: SoftwareKeyboardController, experience: Experience) {
            closeKeyboard(keyboardController)
            bottomSheetManager.show(ExperienceInfoTap(experience))
        }
    }
}
