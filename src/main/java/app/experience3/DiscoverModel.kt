package app.experience3

import app.experience.Experience
import app.experience.ExperienceCategory
import app.experience5.ExperienceRepository
import app.model.SortOrder
import app.model2.SortOption
import app.remoteconfig.RemoteConfig
import app.remoteconfig.ShowAllStudioExperiences
import app.remoteconfig.Studio
import auth.FeatureProviderMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** What the Discover pager needs of its view model (ExperienceViewModel). */
interface ExperienceScreenModel {
    /** The tabs the pager shows. */
    val experiences: kotlinx.coroutines.flow.MutableStateFlow<List<Experience>>

    /** The page the pager is on. */
    val selectedIndex: kotlinx.coroutines.flow.MutableStateFlow<Int>
}

/** One tab's list: loading, or its experiences ([ExperiencesResult]). */
sealed interface ExperiencesState

/** The tab's list is still loading. */
data object ExperiencesLoading : ExperiencesState

/** The Discover tabs and analytics parameters the current user's remote config allows. */
class DiscoverFeatures(private val config: RemoteConfig) {
    /** The tabs: the Studio ones only where their flags are on. */
    val experiences: List<Experience> = Experience.entries.filter {
        when (it) {
            Experience.MyStudio -> config.isEnabled(Studio.INSTANCE, true, false)
            Experience.AllStudio -> config.isEnabled(ShowAllStudioExperiences.INSTANCE, true, false)
            else -> true
        }
    }

    /** The signed-in user's name over the pager; empty when signed out. */
    val title: String = config.user?.let { it.name ?: it.nickname ?: it.email }.orEmpty()

    fun eventParameters(experience: Experience): Map<String, Any?> =
        mapOf("tab" to experience.name, "environment" to config.getEnvironment())
}

/** The remote config as the Discover pager reads it. */
val FeatureProviderMonitor.features: Flow<DiscoverFeatures> get() = featureProvider.map { DiscoverFeatures(it) }

/** The ids the repository lists for the tab's category (null before any are known). */
fun ExperienceRepository.fetchExperiences(experience: Experience): Flow<List<Long>?> =
    observeCategory(experience.category).map { it.toList() }

/**
 * One tab's list for the current features, the tab's sort option and whether the tab is shown:
 * loading, then the category's experiences in that order each time the category changes.
 */
class ExperienceStateCombiner(
    private val viewModel: ExperienceViewModel,
    private val experience: Experience,
) : suspend (DiscoverFeatures, Any?, Boolean) -> Flow<ExperiencesState> {
    override suspend fun invoke(features: DiscoverFeatures, sort: Any?, shown: Boolean): Flow<ExperiencesState> {
        if (!shown || experience !in features.experiences) return flowOf(ExperiencesResult(emptyList<Any>()))
        val repository = viewModel.experienceRepository
        val order = when (sort as SortOption) {
            SortOption.BPMLowToHigh -> SortOrder.BpmLowToHigh
            SortOption.NameAToZ -> SortOrder.NameAToZ
            SortOption.PlayedRecently -> SortOrder.PlayedRecently
        }
        return flow {
            emit(ExperiencesLoading)
            emitAll(repository.observeCategory(experience.category).map { ids ->
                val listed = repository.refresh(ExperienceCategory.entries, false) {
                    repository.experiences.filter { it.id in ids }
                }
                ExperiencesResult(repository.sortExperiences(listed, order))
            })
        }
    }
}
