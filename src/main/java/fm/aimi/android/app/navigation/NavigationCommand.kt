/*
 * Sealed root shared by the forward and backward navigation command hierarchies.
 */
package fm.aimi.android.app.navigation

sealed class NavigationCommand
