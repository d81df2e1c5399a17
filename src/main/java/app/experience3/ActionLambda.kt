/*
 * Runs one of four actions when called, chosen by the type code, reading its four untyped slots
 * with the casts that action expects. Type 0 launches an experience coroutine, type 1 toggles the
 * sleep timer, type 2 shares text, and any other code saves through the editor. A caller must fill
 * the slots in the order its type reads them, or the cast throws a ClassCastException when
 * invoked.
 */
package app.experience3

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import app.editor.EditorViewModel
import app.share.Shareable
import app.share.ui.ShareViewModel
import app.sleeptimer.SleepTimerOption
import app.sleeptimer.SleepTimerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class ActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        // Any type other than 0 to 2 saves the two strings through the editor view model and then
        // runs the callback in the fourth slot.
        when (type) {
            // The coroutine is only launched in the given scope, so invoke returns without waiting
            // for it to finish.
            0 -> {
                val entry = third as ExperienceEntry
                val callback = fourth as Function2<*, *, *>
                val model = second as ExperienceScreenModel
                (first as CoroutineScope).launch(block = ExperienceActionCoroutine(model, entry, callback))
            }
            1 -> {
                // A running timer is cancelled. Otherwise the option at the stored index is used,
                // so index 2 picks the third option: Off cancels, and a Duration starts a timer of
                // its minutes.
                val isTimerActive = (third as State<Boolean>).value
                val viewModel = first as SleepTimerViewModel
                if (!isTimerActive) {
                    val index = (fourth as MutableIntState).intValue
                    val option = (second as ArrayList<SleepTimerOption>)[index]
                    if (option == SleepTimerOption.Off) {
                        viewModel.cancelTimer()
                    } else {
                        if (option !is SleepTimerOption.Duration) {
                            throw NoWhenBranchMatchedException()
                        }
                        viewModel.startTimer(option.minutes)
                    }
                } else {
                    viewModel.cancelTimer()
                }
            }
            2 -> {
                // Non-null text opens a system chooser for a plain-text send. A non-null shareable
                // is reported to the share view model whether or not there was text.
                val text = (fourth as State<String?>).value
                if (text != null) {
                    val context = first as Context
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.TEXT", text)
                    intent.type = "text/plain"
                    context.startActivity(Intent.createChooser(intent, null))
                }
                val shareable = second as Shareable?
                if (shareable != null) {
                    (third as ShareViewModel).onShared(shareable)
                }
            }
            else -> {
                (first as EditorViewModel).save(second as String, third as String)
                (fourth as () -> Unit).invoke()
            }
        }
    }
}
