package app.experience.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.experience5.Dispatchers
import fm.aimi.android.app.navigation.Navigator
import fm.aimi.android.app.navigation.PopBackStack
import auth.FeatureProvider
import auth.FeatureProviderMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * featureProvider must be a FeatureProviderMonitor, otherwise the cast in searchResults throws
 * ClassCastException during construction.
 */
internal class ExperienceSearchViewModel(
    private val experienceRepository: Dispatchers,
    private val experienceSearchTree: ExperienceSearchTree,
    featureProvider: FeatureProvider,
    private val navigator: Navigator,
) : ViewModel(),
    SearchActions {
    /**
     * Holds the current search term.
     */
    val searchTermState = MutableStateFlow("")

    /**
     * Holds the results of the running search; cleared whenever the search term changes.
     */
    val searchResultState = MutableStateFlow<SearchResultState?>(null)

    /**
     * Holds the content shown while the search term is empty.
     */
    val detailState = MutableStateFlow<SearchResultState?>(null)

    private var searchJob: Job? = null

    /**
     * Derived from the feature provider; shown while the search term is empty.
     */
    val searchResults: StateFlow<SearchResultState> =
        (featureProvider as FeatureProviderMonitor)
            .feature
            .map { SearchResultState.fromFeatures(it, this) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = SearchResultState(emptyList()),
            )

    /**
     * When a detail view is open and no search results are showing, this also pops the screen. The
     * recursive call finds detailState null and pops the back stack.
     */
    fun navigateBack() {
        when {
            detailState.value != null -> {
                detailState.value = null
                if (searchResultState.value == null) {
                    navigateBack()
                }
            }
            else -> navigator.navigate(PopBackStack)
        }
    }

    /**
     * An empty term shows the feature-derived searchResults as detail content. Any other term
     * clears both states before querying.
     */
    fun search(searchTerm: String) {
        searchTermState.value = searchTerm
        searchJob?.cancel()
        when {
            searchTerm.length == 0 -> {
                searchResultState.value = null
                // Sharing starts Eagerly, so this value already holds the latest feature-derived
                // state without waiting for a collector.
                detailState.value = searchResults.value
            }
            else -> {
                detailState.value = null
                searchResultState.value = null
                searchJob = viewModelScope.launch {
                    experienceSearchTree.index(experienceRepository.allExperiences())
                    val found = experienceSearchTree.query(searchTerm)
                    searchResultState.value = SearchResultState(found.experiences, SearchResultState.tokensByType(found.tokens))
                }
            }
        }
    }

    /**
     * A token suggestion was picked: the catalogue's experiences having exactly that token in
     * that field become the detail content. Back returns to the suggestions.
     */
    override fun onTokenSelected(token: String, type: SearchTokenType) {
        viewModelScope.launch {
            val ids = experienceSearchTree.lookup(token, type).map { it.experienceId }.toSet()
            detailState.value = SearchResultState(experienceRepository.allExperiences().filter { it.id in ids })
        }
    }
}
