package app.playback.flow

import android.util.Log
import app.actions.BottomSheetState
import app.amos.data.ScoreSessionId
import app.commands.ArgumentEvent
import app.commands.Command
import app.commands.CommandEvent
import app.commands.CommandWithArgument
import app.commands.EventArgument
import app.commands.IgnoredEvent
import app.commands.SimpleCommand
import app.commands.SimpleEvent
import app.commands.SuppressedEvent
import app.experience.ExperienceCategory
import app.experience3.CategoryDefaults
import app.handoff.PendingValue
import app.mediastate.MediaStateUpdate
import app.model2.Artist
import app.player.ui2.TrackMap
import app.remoteconfig.GetProUrl
import app.remoteconfig.LegalEndpoint
import app.remoteconfig.ManageAccountUrl
import app.remoteconfig.RemoteConfigSource
import app.remoteconfig.ShowDownloadIndicator
import app.remoteconfig.ShowSleepTimer
import app.remoteconfig.StorageManagement
import app.remoteconfig.StudioUrl
import app.util.enabledCategories
import fm.aimi.android.app.media.playbackstates.PlaybackStates
import fm.aimi.data.amos.models.AmosCacheExperienceResultMessage
import fm.aimi.data.amos.models.AmosRMSLogMessage
import fm.aimi.data.amos.models.AmosUserFaderChangedMessage
import fm.aimi.data.amos.models.DroidAmosRecordingStateMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import playback.store.EffectType
import playback.store.PlaybackSetting
import playback.store.Tempo
import playback.store.TempoRow
import playback.store.VocalToggle

// Maps or filters each collected value according to [selector] and passes the result on to [downstream].
class PlaybackFlowCollector(
    val downstream: FlowCollector<Any?>,
    val selector: Int
) : FlowCollector<Any?> {
    /**
     * Called once per upstream value; [selector] is fixed at construction, so an instance applies
     * the same branch to every value, and a cast to the wrong type throws ClassCastException and
     * fails the collection.
     */
    override suspend fun emit(value: Any?) {
        // Any selector without a branch of its own, including negative ones, falls through to the
        // else branch.
        when (selector) {
            0  -> {
                // Only the data state reaches downstream: a failure rethrows its stored error so
                // the collecting coroutine fails, and a not-ready or finished state raises
                // IllegalStateException through error().
                val state = value as StoreState
                val data = when (state) {
                    is StoreFailure -> throw state.error
                    is StoreData -> state.value
                    is StoreNotReady, is StoreFinished -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                downstream.emit(data)
            }
            1  -> downstream.emit((value as RemoteConfigSource).getConfig())
            2  -> downstream.emit((value as RemoteConfigSource).resolveUrl(GetProUrl, "https://www.player.example/playerpro"))
            3  -> if (value is DroidAmosRecordingStateMessage) downstream.emit(value)
            4  -> downstream.emit((value as DroidAmosRecordingStateMessage).state)
            5  -> {
                // An ArrayList is emitted even when no row survives, so empty or fully invalid
                // input yields an empty list rather than nothing.
                val result = ArrayList<PlaybackSetting>()
                (value as List<TempoRow>).forEach { row -> runCatching {
                    // The when has no else and covers two entries, so EffectType has exactly these
                    // two; a typeId outside 0..1 throws IndexOutOfBounds inside runCatching, and
                    // that row is logged and skipped.
                    when (EffectType.entries[row.typeId.toInt()]) {
                        // A value that does not parse as a number throws here and the row is
                        // dropped, while the other rows in the list are still kept.
                        EffectType.Tempo -> Tempo(row.value.toDouble())
                        EffectType.VocalToggle -> VocalToggle(row.value.toBoolean())
                    }
                }.onFailure { Log.e("PlaybackPersistence", "Invalid persisted playback modifier: $row") }
                    .onSuccess { result.add(it) } }
                downstream.emit(result)
            }
            6  -> downstream.emit((value as Artist).experiences)
            7  -> { val ready = enabledCategories(value as RemoteConfigSource)
                // The result keeps the order of DEFAULT_CATEGORIES, and OFFLINE stays even when
                // remote config does not list it as enabled.
                downstream.emit(CategoryDefaults.DEFAULT_CATEGORIES.filter { it == ExperienceCategory.OFFLINE || it in ready }) }
            8  -> downstream.emit((value as RemoteConfigSource).resolveUrl(StudioUrl, "https://www.player.example/#studio"))
            // Branches 9, 20 and 24 differ only in key and the first boolean passed: false here,
            // true for 20 and 24.
            9  -> downstream.emit((value as RemoteConfigSource).isEnabled(ShowDownloadIndicator, false, false))
            // Only true passes; false values are dropped, so downstream never sees a false.
            10 -> if (value as Boolean) downstream.emit(value)
            // The payload is emitted before completion is signalled, so whoever awaits completion
            // resumes only after downstream has taken the value; if downstream throws, completion
            // is never completed.
            11 -> { value as PendingValue; downstream.emit(value.payload); value.completion.complete(Unit) }
            12 -> downstream.emit((value as RemoteConfigSource).resolveUrl(GetProUrl, "https://www.player.example/playerpro"))
            // The incoming value is not read; every upstream value emits the same entriesByTrack.
            13 -> downstream.emit(TrackMap.entriesByTrack)
            14 -> if (value is AmosUserFaderChangedMessage) downstream.emit(value)
            // True only for Playing; every other state maps to false.
            15 -> downstream.emit((value as PlaybackStates) == PlaybackStates.Playing)
            16 -> downstream.emit(BottomSheetState.fromPlaybackState(value as PlaybackStates))
            // A simple command becomes an event whose argument wraps null; a command with an
            // argument carries it into the event.
            17 -> downstream.emit(when (val command = value as Command) {
                is CommandWithArgument -> ArgumentEvent(command.key, EventArgument(command.argument))
                is SimpleCommand -> SimpleEvent(command.key, EventArgument(null))
            })
            18 -> downstream.emit((value as RemoteConfigSource).resolveUrl(LegalEndpoint, "https://player.example/legal"))
            19 -> downstream.emit((value as RemoteConfigSource).resolveUrl(ManageAccountUrl, "https://dashboard.player.example"))
            20 -> downstream.emit((value as RemoteConfigSource).isEnabled(StorageManagement, true, false))
            21 -> (value as CommandEvent).let {
                // Suppressed and ignored events are dropped; every other CommandEvent passes
                // unchanged.
                if (it !is SuppressedEvent && it !is IgnoredEvent) downstream.emit(it)
            }
            // emitAll collects the inner flow to its end before returning, so the next outer value
            // waits until the current inner flow completes.
            22 -> downstream.emitAll(value as Flow<Any?>)
            // Drops nulls so downstream receives only non-null values.
            23 -> if (value != null) downstream.emit(value)
            24 -> downstream.emit((value as RemoteConfigSource).isEnabled(ShowSleepTimer, true, false))
            25 -> downstream.emit((value as PlaybackStates) == PlaybackStates.Playing)
            // Both parts of the same update feed one derived playback state.
            26 -> downstream.emit(PlaybackStates.fromMediaStates(
                    (value as MediaStateUpdate).primary, (value as MediaStateUpdate).secondary)
            )
            // Branches 3, 14, 27 and 28 filter by message type; a value of any other type is
            // silently dropped.
            27 -> if (value is AmosCacheExperienceResultMessage) downstream.emit(value)
            28 -> if (value is AmosRMSLogMessage) downstream.emit(value)
            else -> if ((value as ScoreSessionId?) == null) downstream.emit(value)
        }
    }
}
