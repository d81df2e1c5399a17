package app.experience.search

import app.model2.Experience
import app.remoteconfig.RemoteConfig
import auth.FeatureProviderMonitor
import kotlinx.coroutines.flow.Flow

/** The experiences the search page lists, best first. */
class SearchResultState(experiences: List<Experience>) : List<Experience> by experiences {
    companion object {
        /**
         * What the page lists while the search term is empty, for the user's [config]: the remote
         * config names no experiences to suggest, so the list is empty.
         */
        @Suppress("UNUSED_PARAMETER")
        fun fromFeatures(config: RemoteConfig, actions: SearchActions) = SearchResultState(emptyList())
    }
}

/** The remote config for the current user, as the search page reads it. */
val FeatureProviderMonitor.feature: Flow<RemoteConfig> get() = featureProvider
