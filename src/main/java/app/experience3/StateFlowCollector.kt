/*
 * Builds the state stream for a category: a loading marker goes out first, then each item list the
 * repository reports for the category is turned into a state together with the given experience.
 */
package app.experience3

import app.experience.ExperienceCategory
import app.model2.Experience
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Emits [LoadingState], then the repository's items for [sortType] mapped
 * together with [value].
 */
class StateFlowCollector(
    private val owner: ExperienceViewModel,
    private val ids: Set<ExperienceCategory>,
    private val sortType: ExperienceCategory,
    private val value: Experience,
) {
    suspend fun invoke(collector: FlowCollector<Any>) {
        collector.emit(LoadingState)
        ids.contains(sortType)
        val repository = owner.experienceRepository
        // onStart calls loadCategory when collection of the observed flow begins, before any of
        // its items arrive.
        collector.emitAll(
            repository.observeCategory(sortType)
                .onStart { owner.loadCategory(sortType) }
                .map { items -> repository.toCategoryState(items, value, sortType) }
        )
    }
}
