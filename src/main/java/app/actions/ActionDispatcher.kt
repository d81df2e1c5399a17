/*
 * Runs one of many small actions through a zero-argument function reference, and the integer
 * variant given at construction picks the action. Each call casts the stored receiver to the type
 * that variant expects, so pairing a variant with the wrong receiver fails with a
 * ClassCastException. Most branches launch a suspend call in the receiver's view model scope,
 * navigate through its navigator, or check the current thread. Variant 23 empties a focus
 * invalidation manager's pending node sets in a fixed order. Any unlisted variant, including
 * negatives, falls to the else branch and treats the receiver as a FocusOwnerImpl.
 */
package app.actions

import android.os.Looper
import android.view.View
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.getFocusState
import androidx.compose.ui.focus.refreshFocusEventNodes
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.visitSelfAndChildren
import androidx.lifecycle.viewModelScope
import app.experience3.ExperienceViewModel
import app.experience.PlayerViewModel
import app.license.ui.LicenseViewModel
import app.model.ExperienceLayoutMode.GridView
import app.model.ExperienceLayoutMode.ListView
import app.player.ui2.PlaybackViewModel
import app.player.ui2.RecordingViewModel
import app.preferences.CollectionViewModePreference
import app.state.Wrapper
import capture.ContentCaptureSessionHelper
import capture.ContentCaptureSessionWrapper
import capture.ContentCaptureViewHelper
import fm.aimi.android.app.navigation.PopBackStack
import fm.aimi.android.app.navigation.Route
import fm.aimi.android.app.navigation.SingleTop
import host.ComposeHostView
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every constructor argument except variant passes straight to FunctionReferenceImpl, which holds
 * the receiver that invoke casts.
 */
class ActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val variant: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? = when (variant) {
        0 -> (receiver as PlaybackViewModel).refreshTempo()
        1 -> with(receiver as PlayerViewModel) {
            // launch returns at once, and the branch yields Unit instead of the Job, so callers
            // get no coroutine handle.
            viewModelScope.launch { loadExperience() }
            Unit
        }
        // Variants 2 and 3 share one action, as do 4 and 19 below.
        2, 3 -> with(receiver as PlayerViewModel) {
            viewModelScope.launch { loadLicense() }
            Unit
        }
        4, 19 -> (receiver as PlaybackViewModel).refreshTempo()

        5 -> with(receiver as PlayerViewModel) {
            // When featureState holds null, nothing is navigated; otherwise the player route for
            // that experience id is sent wrapped in SingleTop.
            featureState.value?.let { f ->
                navigator.navigate(SingleTop(Route.InteractivePlayer.forExperience(f.experienceId)))
            }
            Unit
        }

        6 -> (receiver as PlayerViewModel).navigator.navigate(PopBackStack)
        7 -> with(receiver as PlayerViewModel) {
            // The screen identifier goes to telemetry before the navigation call, here for Profile
            // and below for Search.
            telemetry.setScreen(Route.Profile.identifier)
            navigator.navigate(SingleTop(Route.Profile))
        }

        8 -> with(receiver as PlayerViewModel) {
            telemetry.setScreen(Route.Search.identifier)
            navigator.navigate(SingleTop(Route.Search))
        }

        9 -> {
            val view = receiver as View
            // Sets the view's content-capture importance, then returns a wrapper around its
            // session, or null when the helper finds no session.
            ContentCaptureViewHelper.setImportantForContentCapture(view, 1)
            ContentCaptureSessionHelper.getContentCaptureSession(view)?.let { ContentCaptureSessionWrapper(it, view) }
        }

        10 -> with(receiver as ComposeHostView) {
            // Focus is cleared only when the view itself or one of its descendants holds it.
            if (isFocused || hasFocus()) clearFocus()
        }
        11 -> (receiver as ComposeHostView).fetchFocusRect()

        // Returns a Boolean that is true when the current thread's name starts with this prefix;
        // variant 13 checks the blocking-thread prefix instead.
        12 -> Thread.currentThread().name.startsWith("Firebase Background Thread #")
        13 -> Thread.currentThread().name.startsWith("Firebase Blocking Thread #")

        // True on any thread except the main looper's thread.
        14 -> !Looper.getMainLooper().isCurrentThread

        15 -> with(receiver as ExperienceViewModel) {
            // The current ui state's ordinal picks the new layout mode: 0 gives ListView, 1 gives
            // GridView, and any other ordinal throws.
            val next = when (uiState.value.ordinal) {
                0 -> ListView
                1 -> GridView
                else -> throw NoWhenBranchMatchedException()
            }
            selectedExperience.value.name.lowercase()
            analytics.logViewMode(next.name)
            // The chosen mode is logged first and then written under CollectionViewModePreference.
            preferences.write(CollectionViewModePreference, next)
        }

        16, 17 -> (receiver as Wrapper).clear()

        18 -> with(receiver as LicenseViewModel) {
            // update applies the increment atomically, so each concurrent call adds exactly one;
            // for example, 4 becomes 5.
            progress.update { it + 1 }
        }

        20 -> with(receiver as PlaybackViewModel) {
            viewModelScope.launch { trackRequestsPending() }
            Unit
        }
        21 -> with(receiver as PlaybackViewModel) {
            viewModelScope.launch { trackSectionsPending() }
            Unit
        }

        22 -> with(receiver as RecordingViewModel) {
            // Cancels the job held in collectionJob, if there is one, before launching a new
            // collectRecording.
            collectionJob?.cancel()
            viewModelScope.launch { collectRecording() }
            Unit
        }

        // Applies the pending focus properties, focus event and focus target invalidations.
        23 -> with(receiver as FocusInvalidationManager) {
            // Step one: each attached properties node adds every focus target in itself and its
            // subtree to focusTargetNodes, so step three handles property changes as target
            // invalidations; detached nodes contribute nothing.
            focusPropertiesNodes.forEach { propertiesNode ->
                if (propertiesNode.node.isAttached) {
                    propertiesNode.visitSelfAndChildren(Nodes.FocusTarget) { target ->
                        focusTargetNodes.add(target)
                    }
                }
            }
            focusPropertiesNodes.clear()

            // Step two: a detached event node is told it is Inactive, and an attached one is
            // checked against the targets beneath it.
            focusEventNodes.forEach { eventNode ->
                if (!eventNode.node.isAttached) {
                    eventNode.onFocusEvent(FocusStateImpl.Inactive)
                } else {
                    var requiresUpdate = true
                    var aggregated = false
                    var lastTarget: FocusTargetNode? = null
                    // Seeing a second target sets aggregated, and lastTarget ends as the last
                    // target visited; if any visited target is already queued, the event is
                    // deferred to step three.
                    eventNode.visitSelfAndChildren(Nodes.FocusTarget) { target ->
                        if (lastTarget != null) aggregated = true
                        if (focusTargetNodes.contains(target)) {
                            focusTargetsWithInvalidatedFocusEvents.add(target)
                            requiresUpdate = false
                        }
                        lastTarget = target
                    }
                    // For example, a single unqueued Active target sends Active, two or more
                    // targets send the node's combined getFocusState, and no targets send
                    // Inactive.
                    if (requiresUpdate) {
                        eventNode.onFocusEvent(
                            if (aggregated) eventNode.getFocusState()
                            else lastTarget?.focusState ?: FocusStateImpl.Inactive
                        )
                    }
                }
            }
            focusEventNodes.clear()

            // Step three: each attached target recomputes its focus, and its event nodes are
            // refreshed when the state changed or when step two deferred an event to it.
            focusTargetNodes.forEach { target ->
                if (target.isAttached) {
                    val previousState = target.focusState
                    target.invalidateFocus()
                    if (previousState != target.focusState || focusTargetsWithInvalidatedFocusEvents.contains(target)) {
                        target.refreshFocusEventNodes()
                    }
                }
            }
            focusTargetNodes.clear()
            focusTargetsWithInvalidatedFocusEvents.clear()

            // If any set gained nodes after it was cleared, these checks throw an
            // IllegalStateException.
            invalidateOwnerFocusState()
            check(focusPropertiesNodes.isEmpty()) { "Unprocessed FocusProperties nodes" }
            check(focusEventNodes.isEmpty()) { "Unprocessed FocusEvent nodes" }
            check(focusTargetNodes.isEmpty()) { "Unprocessed FocusTarget nodes" }
        }

        else -> with(receiver as FocusOwnerImpl) {
            // The owner's clear-focus handling runs only when the root focus node is Inactive.
            if (rootFocusNode.focusState == FocusStateImpl.Inactive) onClearFocusForOwner()
        }
    }
}
