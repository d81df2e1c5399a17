/*
 * Starts waitUntilLoggedIn again in the calling coroutine.
 */
package fm.aimi.android.app.media

private suspend fun PlaybackService.retryWaitUntilLoggedIn() {
    waitUntilLoggedIn()
}
