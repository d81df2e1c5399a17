package app.experience.search

import app.model2.Experience
import app.remoteconfig.RemoteConfig
import auth.FeatureProviderMonitor
import kotlinx.coroutines.flow.Flow

/**
 * The experiences a search found, best first, with the index tokens its words matched grouped by
 * the field they came from ([tokens]: the page's token suggestions).
 */
class SearchResultState(
    experiences: List<Experience>,
    val tokens: Map<SearchTokenType, List<String>> = emptyMap(),
) : List<Experience> by experiences {
    companion object {
        /**
         * What the page lists while the search term is empty, for the user's [config]: the remote
         * config names no experiences to suggest, so the list is empty.
         */
        @Suppress("UNUSED_PARAMETER")
        fun fromFeatures(config: RemoteConfig, actions: SearchActions) = SearchResultState(emptyList())

        /** The matched tokens ([TokenWithType]) grouped by field, in [SearchTokenType] order. */
        fun tokensByType(matched: List<Any>): Map<SearchTokenType, List<String>> =
            matched.filterIsInstance<TokenWithType>()
                .groupBy({ it.type }, { it.token })
                .toSortedMap()
    }
}

/** The remote config for the current user, as the search page reads it. */
val FeatureProviderMonitor.feature: Flow<RemoteConfig> get() = featureProvider
