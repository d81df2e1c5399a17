/*
 * Holds the experience screen's state as flows. The selected index picks an entry of the available
 * experiences, and that choice drives the status, the event parameters and where sort writes go.
 * Each experience also gets its own state flow, built from the features, its stored status and
 * whether it is listed. View-type and sort changes are written to the preferences, and the
 * observing flows pick them up from there.
 */
package app.experience3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.experience.Experience
import app.experience5.ExperienceRepository
import app.model2.SortOption
import app.model2.ViewType
import app.network.monitor.Telemetry
import app.preferences.AimiPreferences
import app.preferences.FirstStatusPreference
import app.preferences.FourthStatusPreference
import app.preferences.GeneralStatusPreference
import app.preferences.PreferenceKey
import app.preferences.SecondStatusPreference
import app.preferences.ThirdStatusPreference
import auth.FeatureProviderMonitor
import com.launchdarkly.sdk.android.G_2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class ExperienceViewModel(
    private val aimiPreferences: AimiPreferences,
    private val telemetryRepository: Telemetry,
    val experienceRepository: ExperienceRepository,
    featureProviderMonitor: FeatureProviderMonitor
) : ViewModel(), ExperienceScreenModel {
    /**
     * Starts with every Experience entry in declaration order. Each per-experience state checks
     * whether its experience is in this list.
     */
    override val experiences = MutableStateFlow(Experience.entries.toList())

    /**
     * Holds only Aimi until the feature monitor emits.
     */
    val availableExperiences = featureProviderMonitor.features
        .map { it.experiences }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), listOf(Experience.Aimi))

    override val selectedIndex = MutableStateFlow(0)

    /**
     * An index past the end of the available list falls back to Aimi. For example, index 3 with
     * two available experiences gives Aimi.
     */
    val selectedExperience = combine(selectedIndex, availableExperiences) { index, available ->
        available.getOrElse(index) { Experience.Aimi }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Experience.Aimi)

    val experienceTitle = featureProviderMonitor.features
        .map { it.title }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")

    val generalStatus = aimiPreferences.observe(GeneralStatusPreference)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), GeneralStatusPreference.defaultValue)

    // Status preference of whichever experience is currently selected.
    val status = selectedExperience
        .transformLatest { emitAll(aimiPreferences.observe(getStatusPreference(it))) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SecondStatusPreference.defaultValue)

    /**
     * There is one flow per Experience. When the features, that experience's status (repeats
     * dropped) or its listing change, ExperienceStateCombiner yields an inner flow, and
     * transformLatest switches to it, cancelling the previous one. Lazily starts on first
     * collection and keeps running with the view model, showing ExperiencesLoading until then.
     */
    val experienceStates: Map<Experience, StateFlow<ExperiencesState>> =
        Experience.entries.associateWith { experience ->
            combine(
                featureProviderMonitor.features,
                aimiPreferences.observe(getStatusPreference(experience)).distinctUntilChanged(),
                experiences.map { experience in it },
                ExperienceStateCombiner(this, experience)
            ).transformLatest { emitAll(it) }
                .stateIn(viewModelScope, SharingStarted.Lazily, ExperiencesLoading)
        }

    /**
     * Starts eagerly, when the view model is created, and holds an empty map until features
     * arrive.
     */
    val eventParameters = combine(featureProviderMonitor.features, selectedExperience) { features, experience ->
        features.eventParameters(experience)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    // Looks up the first stored id of the Aimi experience and loads its entry.
    suspend fun fetchExperiences(): Any? {
        // Each first() takes only the repository's first emission. A null or empty id list returns
        // null before the second lookup.
        val experienceIds = experienceRepository.fetchExperiences(Experience.Aimi).first()
        val firstOrNull = experienceIds?.firstOrNull() ?: return null
        return experienceRepository.f0(firstOrNull).first()
    }

    /**
     * The grid/list switch: the other layout goes to the settings (which generalStatus follows),
     * with a view-switch event.
     */
    fun switchViewType() {
        // Uses the cached value, which is the default or the last seen value if nothing is
        // collecting generalStatus.
        val next = when (generalStatus.value) {
            ViewType.GridView -> ViewType.ListView
            ViewType.ListView -> ViewType.GridView
        }
        // The new mode's name is logged before the preference is written.
        telemetryRepository.logViewMode(next.name)
        aimiPreferences.write(GeneralStatusPreference, next)
    }

    /** The sort menu of the selected tab: stores its sort option (which status follows). */
    fun setSortOption(option: SortOption) = aimiPreferences.write(getStatusPreference(selectedExperience.value), option)

    companion object {
        // Experiences at positions 1 and 4 share one preference.
        @JvmStatic
        fun getStatusPreference(status: Experience): PreferenceKey<*> = when (status.ordinal) {
            // Ordinals 0, 2 and 3 map to their own preferences, and any ordinal above 4 throws.
            0 -> FirstStatusPreference
            1 -> SecondStatusPreference
            2 -> ThirdStatusPreference
            3 -> FourthStatusPreference
            4 -> SecondStatusPreference
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
