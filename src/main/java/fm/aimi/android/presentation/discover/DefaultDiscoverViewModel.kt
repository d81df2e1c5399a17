/*
 * Backs the Discover screen with the view mode, the selected section, one content flow per section
 * and the feature list. All of these come from preferences or remote calls and are cached as state
 * in viewModelScope. Changing the selected section preference re-fetches every section, and
 * switching the view logs telemetry before it saves the toggled mode back to preferences.
 */
package fm.aimi.android.presentation.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AmosApi
import discover.DiscoverViewModel
import discover.SectionLoading
import experiences.DiscoverSection
import experiences.ExperienceRepository
import features.FeatureProviderMonitor
import fm.aimi.android.app.navigation.Navigator
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import models.ViewMode
import preferences.AimiPreferences
import preferences.SectionPreference
import preferences.ViewModePreference
import sharing.FlowSharing
import telemetry.TelemetryRepository

internal class DefaultDiscoverViewModel(
    navigator: Navigator,
    private val aimiPreferences: AimiPreferences,
    private val amosApi: AmosApi,
    private val telemetryRepository: TelemetryRepository,
    private val experienceRepository: ExperienceRepository,
    featureProviderMonitor: FeatureProviderMonitor
) : ViewModel(), DiscoverViewModel {

    /**
     * Begins at the preference's default until the stored value arrives.
     */
    private val viewModeState = aimiPreferences
        .observe(ViewModePreference)
        .stateIn(
            scope = viewModelScope,
            started = FlowSharing.whileSubscribed(),
            initialValue = ViewModePreference.defaultValue
        )

    /**
     * Controls the current experience section that should be displayed in the Discover UI
     */
    private val sectionState = aimiPreferences
        .observe(SectionPreference)
        .stateIn(
            scope = viewModelScope,
            started = FlowSharing.whileSubscribed(),
            initialValue = SectionPreference.defaultValue
        )

    /**
     * Each entry of DiscoverSection gets its own state, which shows SectionLoading until
     * amosApi.section returns. Selecting a different section restarts every section's fetch and
     * cancels any fetch still running.
     */
    private val sectionStates =
        DiscoverSection.entries
            .associateWith { section ->
                sectionState
                    .mapLatest { selected ->
                        amosApi.section(section, selected)
                    }
                    .stateIn(
                        scope = viewModelScope,
                        started = FlowSharing.whileSubscribed(),
                        initialValue = SectionLoading
                    )
            }

    /**
     * Keeps the features as a list.
     */
    private val featureState = featureProviderMonitor
        .features
        .map { features -> features.toList() }
        .stateIn(
            scope = viewModelScope,
            started = FlowSharing.always,
            initialValue = gg.v_2.v
        )

    /**
     * Tab 0 is reported as "aimi" and any other value as "community".
     */
    var selectedTab = 0

    /**
     * Reads the cached mode, which is still the default until the preference has emitted, and then
     * stores the opposite mode.
     */
    internal fun switchView() {
        val current = viewModeState
            .value

        // The when expression is exhaustive over both view modes, so every call flips the mode.
        val newMode: ViewMode =
            when (current) {
                ViewMode.GridView -> ViewMode.ListView
                ViewMode.ListView -> ViewMode.GridView
            }

        val tab =
            if (selectedTab == 0) {
                "aimi"
            } else {
                "community"
            }

        // Telemetry receives the new mode before it is persisted.
        telemetryRepository.logViewSwitch(
            view = newMode.name,
            tab = tab
        )

        aimiPreferences
            .set(ViewModePreference, newMode)
    }
}
