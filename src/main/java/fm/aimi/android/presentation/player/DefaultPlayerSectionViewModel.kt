/*
 * Builds three eagerly started section states from messages on the score monitor. Transport and
 * current-section messages are merged into playerSectionState. The current section is then derived
 * from that state and feeds both the selected-section state and the section-matrix state. The
 * matrix state also combines feature-provider values and matrix messages, with matrix messages
 * taking priority.
 */
package fm.aimi.android.presentation.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import amos.AmosScoreMonitor
import features.FeatureProviderMonitor
import fm.aimi.data.amos.models.AmosCurrentSectionMessage
import fm.aimi.data.amos.models.AmosPlayerSectionMatrixMessage
import fm.aimi.data.amos.models.AmosTransportMessage
import model.ActiveExperience
import playback.PlayerSectionHost
import telemetry.TelemetryRepository

class DefaultPlayerSectionViewModel(
    private val amosScoreMonitor: AmosScoreMonitor,
    featureProviderMonitor: FeatureProviderMonitor,
    private val telemetryRepository: TelemetryRepository,
    private val currentExperience: Flow<ActiveExperience?>,
) : ViewModel(), PlayerSectionHost {

    private companion object {
        /**
         * The companion holds one flow shared by every instance, and while it holds null,
         * selectedSectionState just mirrors the current section.
         */
        val nullState = MutableStateFlow<Int?>(null)
    }

    override val playerSectionState: StateFlow<Any?>

    override val selectedSectionState: StateFlow<Any?>

    override val sectionMatrixState: StateFlow<Any?>

    init {
        // Both message streams start with null so that combine emits right away
        val transportMessages = amosScoreMonitor.observe(AmosTransportMessage::class)
            .scan<AmosTransportMessage, AmosTransportMessage?>(null) { _, message -> message }
        val sectionMessages = amosScoreMonitor.observe(AmosCurrentSectionMessage::class)
            .scan<AmosCurrentSectionMessage, AmosCurrentSectionMessage?>(null) { _, message -> message }

        // Transport wins over section: with transport T and section S the result is T. Because
        // scan keeps the last transport message, section messages stop reaching this state once
        // any transport message has arrived. filterNotNull drops the initial (null, null) pair,
        // and the state starts as null.
        playerSectionState = combine(
            transportMessages,
            sectionMessages,
        ) { transport, section -> transport ?: section }
            .filterNotNull()
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // The safe cast gives null while the state holds a transport message, and repeats of the
        // same value are dropped.
        val currentSection = playerSectionState
            .map { it as? AmosCurrentSectionMessage }
            .distinctUntilChanged()

        selectedSectionState = combine(nullState, currentSection) { index, section -> index ?: section }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // Combine emits only after all three sources have emitted at least once. Priority is
        // matrix message, then current section, then the feature-provider value.
        sectionMatrixState = combine(
            featureProviderMonitor.flow,
            currentSection,
            amosScoreMonitor.observe(AmosPlayerSectionMatrixMessage::class),
        ) { hostSection, sectionFeature, matrixSection ->
            matrixSection ?: (sectionFeature ?: hostSection)
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }
}
