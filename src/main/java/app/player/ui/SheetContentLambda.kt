/*
 * A single composable lambda class serves three different screens, chosen by the mode integer
 * fixed at construction: an experience card, the body of a bottom sheet picked from the current
 * SheetContentKind, or review input and form content. Its six constructor slots are untyped, and
 * each branch casts them to the types it needs, so the same slot carries a different value in each
 * mode and a mismatched value fails with a ClassCastException during composition. Handlers are
 * wrapped in remember, keyed on their inputs, so recomposition reuses the same instances until the
 * view model, content or manager changes.
 */
package app.player.ui

import actions.PlayerItemHandler
import actions.SheetDismissHandler
import actions.SheetItemHandler
import actions.TrackItemHandler
import android.support.v4.media.session.ExperienceCard
import android.support.v4.media.session.ShareSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.facebook.imagepipeline.nativecode.trackingKey
import components.PlayerOptionsSheet
import components.ReviewInput
import details.DetailsSheet
import experience.ExperienceViewModel
import feed.FeedSheet
import feeddata.FeedState
import home.PlayerViewModel
import info.InfoSheet
import app.model2.Experience
import app.player.ui2.PlaybackViewModel
import app.player.ui2.RecordingViewModel
import recording.RecordingSheet
import review.ReviewInputHandler
import app.sync.ReviewViewModel
import reviewui.ReviewForm
import sheet.BottomSheetManager
import sheet.SheetContentKind
import trackview.TrackSheet

class SheetContentLambda(
    val primaryState: Any?,
    val contentState: Any?,
    val callbackHolder: Any?,
    val secondaryState: Any?,
    val dataState: Any?,
    val actionHolder: Any?,
    val mode: Int
) : @Composable (Any?) -> Unit {

    // mode 0: experience card, 1: bottom sheet body, otherwise: review content
    @Composable
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 draws nothing while primaryState holds null, and in that case
                // secondaryState and dataState are never cast.
                val experience = primaryState as Experience?
                if (experience != null) {
                    val onPrimaryAction = secondaryState as (Experience) -> Unit
                    // Keyed on both the action and the experience, so a new experience yields a
                    // new ExperienceCallback; the primary and secondary wrappers differ only in
                    // their action and the trailing 1 or 2.
                    val primaryCallback = remember(onPrimaryAction, experience) {
                        ExperienceCallback(onPrimaryAction, experience, 1)
                    }
                    val onSecondaryAction = dataState as (Experience) -> Unit
                    val secondaryCallback = remember(onSecondaryAction, experience) {
                        ExperienceCallback(onSecondaryAction, experience, 2)
                    }
                    val key = trackingKey(experience)
                    ExperienceCard(
                        contentState as Modifier,
                        experience,
                        callbackHolder as ExperienceViewModel,
                        onPrimaryAction = primaryCallback,
                        onSecondaryAction = secondaryCallback,
                        onAction = actionHolder as (Experience) -> Unit,
                        trackingKey = key
                    )
                }
            }
            1 -> {
                // The sheet kind is read from a MutableState, so writing it elsewhere recomposes
                // this branch; a null value shows no sheet body at all.
                val holder = primaryState as MutableState<SheetContentKind?>
                val content = holder.value
                if (content != null) {
                    val vm = contentState as PlayerViewModel
                    val manager = callbackHolder as BottomSheetManager
                    val playbackViewModel = secondaryState as PlaybackViewModel
                    // Track, Details and Record carry a value that is passed on to their sheet,
                    // while Feed, Share, PlayerOptions and Info are matched as single objects and
                    // carry no payload.
                    when (content) {
                        is SheetContentKind.Track -> {
                            val onItem = remember(vm, content, manager) {
                                TrackItemHandler(vm, content, manager, 0)
                            }
                            val onPlay = remember(playbackViewModel) {
                                // The bound method reference is remembered per playback view
                                // model, so TrackSheet receives the same lambda across
                                // recompositions.
                                playbackViewModel::onPlayButtonTap
                            }
                            val onPlayerItem = remember(vm) { PlayerItemHandler(0, vm) }
                            val onSheetItem = remember(manager) { SheetItemHandler(manager, 0) }
                            TrackSheet(content.value, onItem, onPlay, onPlayerItem, onSheetItem, null, null)
                        }
                        SheetContentKind.Feed -> {
                            // The three dismiss handlers share the manager but get different
                            // trailing numbers: 0 for Feed, 1 for Details and 2 for Record.
                            val onDismiss = remember(manager) { SheetDismissHandler(manager, 0) }
                            // dataState is cast only for the Feed sheet; every other sheet kind
                            // ignores it.
                            FeedSheet(dataState as FeedState, onDismiss)
                        }
                        is SheetContentKind.Details -> {
                            val onDismiss = remember(manager) { SheetDismissHandler(manager, 1) }
                            DetailsSheet(content.value, null, onDismiss)
                        }
                        is SheetContentKind.Record -> {
                            // actionHolder is cast to RecordingViewModel only while the Record
                            // sheet is shown, so other sheet kinds never touch it.
                            val recordingViewModel = actionHolder as RecordingViewModel
                            val onStart = remember(recordingViewModel) {
                                recordingViewModel::startRecording
                            }
                            val onDismiss = remember(manager) { SheetDismissHandler(manager, 2) }
                            RecordingSheet(content.value, onStart, onDismiss)
                        }
                        SheetContentKind.Share -> {
                            ShareSheet(null)
                        }
                        SheetContentKind.PlayerOptions -> {
                            PlayerOptionsSheet(playbackViewModel)
                        }
                        SheetContentKind.Info -> {
                            InfoSheet(vm.infoState)
                        }
                    }
                }
            }
            else -> {
                // Here the invocation argument is cast to a non-null Boolean, so invoking this
                // mode with null throws at this line.
                val loading = (p1 as Boolean)
                val viewModel = primaryState as ReviewViewModel
                if (loading) {
                    val message = contentState as MutableState<String>
                    val onChange = remember(viewModel) { ReviewInputHandler(viewModel, 0) }
                    ReviewInput(message.value, onChange)
                } else {
                    val error = callbackHolder as State<Boolean>
                    val errorFatal = secondaryState as State<Boolean>
                    val exceptionHolder = dataState as MutableState<Throwable?>
                    val onSubmit = remember(viewModel) { ReviewInputHandler(viewModel, 1) }
                    // remember has no keys here, so StateAction keeps the first MutableState it
                    // received even if actionHolder later holds a different one.
                    val onRetry = remember { StateAction(5, actionHolder as MutableState<Boolean>) }
                    // The three states are read at this call, so a change to either error flag or
                    // to the stored throwable recomposes the form.
                    ReviewForm(
                        error.value,
                        errorFatal.value,
                        exceptionHolder.value,
                        onSubmit,
                        onRetry
                    )
                }
            }
        }
    }
}
