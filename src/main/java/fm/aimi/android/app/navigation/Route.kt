/*
 * Defines the app's navigation destinations as a sealed hierarchy of singleton routes, each
 * carrying a path segment, an identifier and optional header and footer models. Simple routes map
 * to their bare segment, while parameterized routes append one path parameter, exposed to the
 * navigation graph through a "{param}" template. Concrete paths come out as AbsoluteRoute values
 * built from typed ids, raw path strings or a NavBackStackEntry. A back stack entry is resolved by
 * looking up its first path segment in a lazily built map of every route object found by
 * reflection.
 */
package fm.aimi.android.app.navigation

import androidx.navigation.NavBackStackEntry
import fm.aimi.android.R
import icons.IconPair
import routing.NavigationRoute
import scaffold.FooterItem
import app.license.ui.FooterModel
import app.license.ui.HeaderBackButtonModel
import app.license.ui.HeaderModel
import scaffold.HeaderTitle

/**
 * Root of all destinations; each concrete destination is a data object so that the reflective walk
 * in values() can reach its single instance.
 */
sealed class Route(
    val route: String,
    val identifier: String,
    val header: HeaderModel? = null,
    val footer: FooterModel? = null,
) : NavigationRoute(route) {

    /**
     * Pattern registered with the navigation graph; subclasses decide whether it includes a
     * parameter placeholder.
     */
    abstract val template: String

    abstract fun fromRawPath(rawPath: String): AbsoluteRoute

    /**
     * Destination with no argument, whose template and concrete path are both just the route
     * segment.
     */
    sealed class SimpleRoute(
        route: String,
        identifier: String,
        header: HeaderModel? = null,
        footer: FooterModel? = null,
    ) : Route(route, identifier, header, footer) {
        override val template: String = route

        /**
         * The raw path is ignored, since a simple route always resolves to the same path.
         */
        override fun fromRawPath(rawPath: String): AbsoluteRoute = toAbsoluteRoute()

        open fun toAbsoluteRoute(): AbsoluteRoute = AbsoluteRoute(this, route)
    }

    sealed class ParameterizedRoute(
        route: String,
        identifier: String,
        header: HeaderModel? = null,
        footer: FooterModel? = null,
    ) : Route(route, identifier, header, footer) {
        /**
         * For "artist_details" this yields "artist_details/{param}", using the same placeholder
         * name as PARAM_KEY.
         */
        override val template: String = "$route/{$PARAM_KEY}"

        fun extractParam(rawPath: String): String {
            // Only paths with exactly two slash-separated segments are accepted:
            // "artist_details/42" gives "42", while "artist_details" or "artist_details/42/x" fail
            // with IllegalStateException from error().
            val segments = rawPath.split("/").takeIf { it.size == 2 }

            return segments?.lastOrNull() ?: error("Route $this was expecting a route parameter!")
        }

        override fun fromRawPath(rawPath: String): AbsoluteRoute = toAbsoluteRoute(extractParam(rawPath))

        open fun toAbsoluteRoute(param: String): AbsoluteRoute = AbsoluteRoute(this, "$route/$param")

        companion object {
            const val PARAM_KEY = "param"
        }
    }

    /**
     * Parameterized route whose single parameter is a numeric artist id; each subclass has to pass
     * a footer.
     */
    sealed class ArtistRoute(
        route: String,
        identifier: String,
        footer: FooterModel?,
        header: HeaderModel? = null,
    ) : ParameterizedRoute(route, identifier, header, footer) {

        /**
         * Throws NumberFormatException if the segment is not a valid Long, after extractParam has
         * checked the segment count.
         */
        fun extractArtistId(rawPath: String): Long = extractParam(rawPath).toLong()

        fun forArtist(artistId: Long): AbsoluteRoute = toAbsoluteRoute(artistId.toString())
    }

    data object Discover : SimpleRoute(
        route = "discover",
        identifier = "discover",
        header = HeaderModel(
            headerTitle = HeaderTitle.MAIN,
            shouldShowSearch = true,
        ),
        footer = FooterModel(
            footerItem = FooterItem(
                R.string.footer_action_label_shuffle,
                IconPair(R.drawable.ic_action_shuffle, R.drawable.ic_action_shuffle_enabled),
            ),
            showGradient = true,
        ),
    )

    data object Search : SimpleRoute(
        route = "search",
        identifier = "search",
        header = HeaderModel(null, null, false, false),
        footer = FooterModel(footerItem = null),
    )

    data object Subscribe : SimpleRoute(
        route = "subscribe",
        identifier = "subscribe",
        header = HeaderModel(backButton = null, headerTitle = null),
    )

    data object Profile : SimpleRoute(
        route = "profile",
        identifier = "profile",
        header = HeaderModel(
            backButton = HeaderBackButtonModel(),
            headerTitle = HeaderTitle.MAIN,
            shouldShowSearch = false,
        ),
        footer = FooterModel(
            footerItem = FooterItem(R.string.footer_action_label_details, IconPair(R.drawable.ic_action_details, R.drawable.ic_action_details_enabled)),
        ),
    )

    /**
     * Parameterized route keyed by a numeric experience id; no footer is passed, so these
     * destinations have a null footer.
     */
    sealed class ExperienceRoute(
        route: String,
        identifier: String,
        header: HeaderModel? = null,
    ) : Route.ParameterizedRoute(route, identifier, header) {

        fun extractExperienceId(rawPath: String): Long = extractParam(rawPath).toLong()

        fun forExperience(experienceId: Long): AbsoluteRoute = toAbsoluteRoute(experienceId.toString())
    }

    data object InteractivePlayer : ExperienceRoute(
        route = "interactive_player",
        identifier = "interactive_player",
    )

    data object ArtistDetails : ArtistRoute(
        route = "artist_details",
        identifier = "artist_details",
        footer = FooterModel(),
    )

    data object ArtistFullBio : ArtistRoute(
        route = "artist_full_bio",
        identifier = "artist_full_bio",
        footer = FooterModel(),
    )

    companion object {
        // Walks the sealed hierarchy and collects the object instances of all non-sealed subclasses.
        fun values(): List<Route> = buildList {
            // A queue expands nested sealed classes breadth-first until only concrete subclasses
            // remain.
            ArrayDeque(Route::class.sealedSubclasses).let { sealedClasses ->
                while (sealedClasses.isNotEmpty()) {
                    val sealedClass = sealedClasses.removeFirst()

                    if (sealedClass.isSealed) {
                        sealedClasses += sealedClass.sealedSubclasses
                    } else {
                        // objectInstance is null for any class that is not an object, so such
                        // classes are skipped.
                        sealedClass.objectInstance?.let { add(it) }
                    }
                }
            }
        }

        /**
         * Built on first use, which defers the reflective walk until a back stack entry is first
         * resolved.
         */
        private val routeMap: Map<String, Route> by lazy {
            // Keys each route by its value, which fromBackStackEntry matches against the first
            // segment of the destination's route pattern.
            values().associateBy { it.value }
        }

        /**
         * Returns null when the entry, its destination or its route is missing, or when the first
         * segment matches no known route.
         */
        fun fromBackStackEntry(navBackStackEntry: NavBackStackEntry?): AbsoluteRoute? {
            return navBackStackEntry
                ?.destination
                ?.route
                ?.split("/")
                ?.firstOrNull()
                ?.let(routeMap::get)
                ?.let { route ->
                    when (route) {
                        is ParameterizedRoute -> {
                            // Reads "param" through the NavType declared on the destination,
                            // turning the typed value back into path text; if the argument or its
                            // type is absent, the result is the string "null".
                            val argumentValue =
                                navBackStackEntry
                                    .destination
                                    .arguments["param"]
                                    ?.type
                                    ?.let { type -> navBackStackEntry.arguments?.let { type[it, "param"] } }
                                    .toString()
                            route.toAbsoluteRoute(argumentValue)
                        }
                        is SimpleRoute -> {
                            route.toAbsoluteRoute()
                        }
                    }
                }
        }
    }
}
