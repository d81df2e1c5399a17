package routing

/** A navigation route by its route string ([value]). */
open class NavigationRoute(val value: String)
