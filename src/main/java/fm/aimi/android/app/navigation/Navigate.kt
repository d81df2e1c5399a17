/*
 * A forward command that pairs an absolute destination with a NavOptionsBuilder block; the second
 * constructor converts a simple route to absolute.
 */
package fm.aimi.android.app.navigation

import androidx.navigation.NavOptionsBuilder

data class Navigate(
    override val destination: AbsoluteRoute,
    val builder: NavOptionsBuilder.() -> Unit,
) : NavigateForwardCommand(destination) {

    constructor(
        simpleRoute: Route.SimpleRoute,
        builder: NavOptionsBuilder.() -> Unit,
    ) : this(simpleRoute.toAbsoluteRoute(), builder)
}
