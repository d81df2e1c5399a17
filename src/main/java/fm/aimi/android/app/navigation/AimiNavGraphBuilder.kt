/*
 * Wraps a Compose NavGraphBuilder so that each destination registered through it resets the bottom
 * sheet manager and records its route with the crash reporter when shown. Callers get an instance
 * as the receiver of the graph-building lambda and call composable as they would on the delegate.
 * Each call wraps the content in that side effect and forwards every other argument unchanged.
 */
package fm.aimi.android.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import bottomsheet.BottomSheetManager
import crashreporting.crashReporter

class AimiNavGraphBuilder(
    private val navDelegate: NavGraphBuilder,
    internal val bottomSheetManager: BottomSheetManager,
) {
    /**
     * popEnterTransition and popExitTransition default to the given enter and exit transitions, so
     * back navigation reuses them unless overridden.
     */
    fun composable(
        route: String,
        arguments: List<NamedNavArgument> = emptyList(),
        deepLinks: List<NavDeepLink> = emptyList(),
        enterTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = null,
        exitTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = null,
        popEnterTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = enterTransition,
        popExitTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = exitTransition,
        content: @JvmSuppressWildcards @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
    ) {
        // Keyed on the entry, the effect runs when the destination enters composition, not on each
        // recomposition, and again when a single-top navigation hands the shown destination a new
        // entry (an artist's page from the artist's sheet on an artist's page).
        val wrappedContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
            LaunchedEffect(backStackEntry) {
                // Runs before the crash key is set, once for each new back stack entry.
                bottomSheetManager.reset()
                // Overwritten on each new entry, so a crash report carries the route template, not
                // the filled path, of the last destination shown.
                crashReporter().setCustomKey("most-recent-nav-host-route", route)
            }
            content(backStackEntry)
        }
        // Arguments are passed by position, so their order must match the delegate's composable
        // parameters.
        navDelegate.composable(
            route,
            arguments,
            deepLinks,
            enterTransition,
            exitTransition,
            popEnterTransition,
            popExitTransition,
            wrappedContent,
        )
    }
}
