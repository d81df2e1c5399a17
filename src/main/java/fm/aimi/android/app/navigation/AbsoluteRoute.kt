/*
 * Pairs a Route with a concrete path; equality compares both fields.
 */
package fm.aimi.android.app.navigation

data class AbsoluteRoute(val routeType: Route, val path: String)
