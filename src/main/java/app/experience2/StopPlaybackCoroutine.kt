/*
 * After waiting delayMillis, pauses and clears the player's media, reinitializes the app, and
 * returns to Discover with the back stack cleared.
 */
package app.experience2

import fm.aimi.android.app.navigation.NavigateWithClearBackStack
import fm.aimi.android.app.navigation.Route
import kotlinx.coroutines.delay

internal suspend fun stopPlayback(
    delayMillis: Long,
    viewModel: PlayerViewModel,
) {
    delay(delayMillis)

    // Both browser steps are skipped when browser is null.
    viewModel.mediaClient.browser?.pause()

    viewModel.mediaClient.browser?.clearMediaItems()

    viewModel.appInitManager.reinitialize()

    viewModel.navigator.navigate(
        NavigateWithClearBackStack(Route.Discover),
    )
}
