/*
 * Suspending wrapper that reloads the recording view model's owner.
 */
package app.player.ui2

internal suspend fun RecordingViewModel.refreshOwner() {
    reloadOwner()
}
