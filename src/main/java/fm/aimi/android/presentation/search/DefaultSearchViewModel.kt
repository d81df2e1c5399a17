/*
 * Backs the search screen. It caches the latest experiences from the repository, runs a repository
 * search for each non-empty term, and shows the cached list when the term is empty. searchResults
 * is null while a search is loading and after goBack clears it.
 */
package fm.aimi.android.presentation.search

import ag.ExperienceRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fm.aimi.android.app.navigation.Navigator
import fm.aimi.android.app.navigation.PopBackStack
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import qf.ExperienceSearchTree
import qf.SearchViewModel

class DefaultSearchViewModel(
    private val experienceRepository: ExperienceRepository,
    private val experienceSearchTree: ExperienceSearchTree,
    private val navigator: Navigator
) : ViewModel(), SearchViewModel {

    private val searchTerm = MutableStateFlow("")
    private val selectedItem = MutableStateFlow<Any?>(null)
    private val searchResults = MutableStateFlow<List<Any>?>(null)
    /**
     * Updated by the collector in init and shown as-is when the search term is empty.
     */
    private var results = emptyList<Any>()
    /**
     * Kept so that each new search cancels the previous one, and a slow earlier result cannot
     * overwrite a newer one.
     */
    private var searchJob: Job? = null

    fun goBack() {
        // With results showing and nothing selected, the results are cleared and the recursive
        // call then sees null, so it pops the back stack. With an item selected, only the results
        // are cleared.
        if (searchResults.value != null) {
            searchResults.value = null
            if (selectedItem.value == null) {
                goBack()
            }
        } else {
            navigator.navigate(PopBackStack)
        }
    }

    fun search(searchTerm: String) {
        this.searchTerm.value = searchTerm
        searchJob?.cancel()
        if (searchTerm.isEmpty()) {
            selectedItem.value = null
            searchResults.value = results
        } else {
            // Null marks the loading state until the launched search assigns its result.
            searchResults.value = null
            selectedItem.value = null
            searchJob = viewModelScope.launch {
                searchResults.value = experienceRepository.searchResults(searchTerm, experienceSearchTree)
            }
        }
    }

    init {
        viewModelScope.launch {
            // Each emission replaces results, so they hold only the latest emitted experiences.
            experienceRepository.experienceFlow.collect { experiences ->
                results = experiences.toList()
            }
        }
    }
}
