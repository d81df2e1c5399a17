/*
 * Sealed base for forward commands, each carrying the AbsoluteRoute to navigate to.
 */
package fm.aimi.android.app.navigation

sealed class NavigateForwardCommand(open val destination: AbsoluteRoute) : NavigationCommand()
