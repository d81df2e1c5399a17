/*
 * A forward command holding only a destination; its second constructor accepts a simple route and
 * converts it to an absolute one.
 */
package fm.aimi.android.app.navigation

data class NavigateWithClearBackStack(
    override val destination: AbsoluteRoute,
) : NavigateForwardCommand(destination) {

    constructor(simpleRoute: Route.SimpleRoute) : this(simpleRoute.toAbsoluteRoute())
}
