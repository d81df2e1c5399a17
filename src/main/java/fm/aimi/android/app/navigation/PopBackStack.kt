/*
 * Command that removes the current back stack entry.
 */
package fm.aimi.android.app.navigation

object PopBackStack : NavigateBackwardCommand()
