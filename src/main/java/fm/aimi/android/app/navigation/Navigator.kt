/*
 * Routes navigation requests from any caller to a NavController and reports every screen it shows
 * to telemetry. Callers push command lists into a shared flow through navigate. monitorNavigation
 * runs one collector that applies each list in order and another that logs each new back stack
 * entry, looking up the experience title or artist name first. Commands sent while
 * monitorNavigation is not collecting are dropped.
 */
package fm.aimi.android.app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import telemetry.Telemetry
import timber.log.Timber

class Navigator(
    private val telemetry: Telemetry,
    private val getExperience: GetExperience,
    private val getArtist: GetArtist,
) {
    /**
     * With no replay, a list emitted with no collector is lost; the one extra slot holds a single
     * list while the collector is busy.
     */
    private val commandsFlow = MutableSharedFlow<List<NavigationCommand>>(extraBufferCapacity = 1)

    fun navigate(command: NavigationCommand) {
        navigate(listOf(command))
    }

    fun navigate(commands: List<NavigationCommand>) {
        // tryEmit never suspends, so a second list arriving while one is still buffered returns
        // false and is only logged.
        val result = commandsFlow.tryEmit(commands)
        if (!result) {
            Timber.e("Failed to emit navigation commands: $commands")
        }
    }

    private suspend fun logNavigation(backStackEntry: NavBackStackEntry) {
        val route = Route.fromBackStackEntry(backStackEntry)

        val routeType = route?.routeType

        val info = when (routeType) {
            is Route.ExperienceRoute -> {
                // The non-null routeType implies route was non-null, so the assertion holds;
                // first() suspends until the lookup flow emits once.
                val experienceId = routeType.extractExperienceId(route!!.path)
                val experience = getExperience(experienceId).first()
                experience?.titleLabel
            }
            is Route.ArtistRoute -> {
                val artistId = routeType.extractArtistId(route!!.path)
                val artist = getArtist(artistId).first()
                artist?.name
            }
            is Route.SimpleRoute, null -> null
        }

        // Checked after the lookup because the when already maps a null routeType to no info.
        if (routeType == null) {
            Timber.e("Failed to log navigation, routeType null: $route")
            return
        }

        Timber.d("Route: ${routeType.identifier}")

        telemetry.trackScreenView(routeType.identifier, info)
    }

    /**
     * Returns only when both collectors end, normally through cancellation, so run it in a scope
     * tied to the controller's lifetime.
     */
    suspend fun monitorNavigation(navController: NavController) = coroutineScope {
        launch {
            commandsFlow.collect { commands ->
                commands.forEach { command ->
                    when (command) {
                        is Navigate ->
                            navController.navigate(
                                command.destination.path,
                                command.builder
                            )
                        is SingleTop ->
                            navController.navigate(
                                command.destination.path
                            ) { launchSingleTop = true }
                        is NavigateWithClearBackStack -> {
                            navController.navigate(
                                command.destination.path
                            ) {
                                // Pops back to destination id 0 before pushing, so earlier entries
                                // do not remain beneath the new one.
                                popUpTo(0)
                            }
                        }
                        is PopBackStack -> navController.popBackStack()
                    }
                }
            }
        }

        launch {
            navController.currentBackStackEntryFlow.collect { backStackEntry ->
                logNavigation(backStackEntry)
            }
        }
    }
}
