/*
 * After login, prepares the repository for the user, then notifies browsers of the tree.
 */
package fm.aimi.android.app.media

import app.model2.AimiUser as User

internal suspend fun PlaybackService.setUpAfterLogin(loggedInUser: User) {
    initAmos(loggedInUser)
    initBrowser()
}
