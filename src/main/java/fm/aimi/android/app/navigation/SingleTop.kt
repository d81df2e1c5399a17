/*
 * Forward navigation command targeting an absolute route or simple route.
 */
package fm.aimi.android.app.navigation

data class SingleTop(override val destination: AbsoluteRoute) : NavigateForwardCommand(destination) {

    constructor(simpleRoute: Route.SimpleRoute) : this(simpleRoute.toAbsoluteRoute())
}
