/*
 * Packs many one-argument callables into one class: each instance stores a receiver and a kind,
 * and invoke casts the receiver and argument to the types that kind expects before calling one
 * member. The arity, owner, name, signature and flags go to FunctionReferenceImpl, which describes
 * the reference; invoke itself reads only kind. Suspend members are started directly with the
 * caller's Continuation passed as the argument.
 */
package app.bottomsheet

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.FocusGroupPropertiesNode
import app.data.ExperienceRepository
import app.graphql.ArtistRepository
import app.json.Json
import app.network.monitor.NetworkMonitor
import app.player.ui2.RecordingViewModel
import app.startup.StartupTrigger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.time.Duration
import kotlinx.coroutines.CompletableJob

/**
 * Bound member references sharing one class; [kind] selects the member that is called.
 */
class ForwardingReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * This is the only constructor that fixes kind: 18 falls to the else branch, so the reference
     * deletes all experiences on the given repository. Every other kind must come through the
     * primary constructor with a receiver of the matching type.
     */
    constructor(repository: ExperienceRepository) : this(
        1,
        repository,
        ExperienceRepository::class.java,
        "deleteAllExperiences",
        "deleteAllExperiences(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
        18
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(v: Any?): Any? {
        // A kind paired with a receiver or argument of another type fails with ClassCastException
        // here at call time, not at construction.
        return when (kind) {
            // Unit is returned here and in kinds 1, 7 and 13; the other kinds pass the member's
            // own result back to the caller.
            0 -> {
                (receiver as RecordingViewModel).trackRecordingStop(v as Duration)
                Unit
            }
            1 -> {
                (receiver as AndroidComposeView).registerOnEndApplyChangesListener(v as () -> Unit)
                Unit
            }
            2 -> (receiver as AndroidComposeView).onMoveFocusInChildren(v as FocusDirection)
            3 -> (receiver as TextFieldKeyInput).process(v as KeyEvent)
            // The argument may be any Number; it is narrowed to Float before the pull, so a Double
            // delta loses precision.
            4 -> (receiver as PullRefreshState).onPull((v as Number).toFloat())
            5 -> (receiver as FocusGroupPropertiesNode).onEnter(v as FocusDirection)
            6 -> (receiver as FocusGroupPropertiesNode).onExit(v as FocusDirection)
            7 -> {
                (receiver as CompletableJob).completeExceptionally(v as Throwable)
                Unit
            }
            8 -> {
                val action: suspend () -> Any? = (receiver as StartupTrigger)::trigger
                // Starts trigger without a dispatcher hop; the result is either the finished value
                // or COROUTINE_SUSPENDED, in which case the value arrives later through the passed
                // Continuation.
                action.startCoroutineUninterceptedOrReturn(v as Continuation<Any?>)
            }
            9 -> (receiver as ScrollableState).dispatchRawDelta((v as Number).toFloat())
            10 -> (receiver as ScrollableState).dispatchRawDelta((v as Number).toFloat())
            11 -> (receiver as Json).toJson(v)
            12 -> (receiver as Json).fromJson(v as String)
            13 -> {
                (receiver as NetworkMonitor).logProDeviceUpgraded(v as String)
                Unit
            }
            14 -> {
                val action: suspend () -> Any? = (receiver as ArtistRepository)::loadArtists
                action.startCoroutineUninterceptedOrReturn(v as Continuation<Any?>)
            }
            15 -> {
                val action: suspend () -> Any? = (receiver as ArtistRepository)::loadFollowedArtists
                action.startCoroutineUninterceptedOrReturn(v as Continuation<Any?>)
            }
            16 -> {
                val action: suspend () -> Any? = (receiver as ArtistRepository)::loadFavorites
                action.startCoroutineUninterceptedOrReturn(v as Continuation<Any?>)
            }
            17 -> {
                val action: suspend () -> Any? = (receiver as ArtistRepository)::loadHistory
                action.startCoroutineUninterceptedOrReturn(v as Continuation<Any?>)
            }
            else -> {
                val action: suspend () -> Any? = (receiver as ExperienceRepository)::deleteAllExperiences
                action.startCoroutineUninterceptedOrReturn(v as Continuation<Any?>)
            }
        }
    }
}
