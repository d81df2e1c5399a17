/*
 * Sealed base for backward navigation commands, which carry no destination, unlike the forward
 * branch.
 */
package fm.aimi.android.app.navigation

sealed class NavigateBackwardCommand : NavigationCommand()
