package app.player.ui

import androidx.compose.runtime.MutableState
import app.model2.Experience

/** Hands [experience] to [action] ([kind] tells the card's primary (1) from its secondary (2) action). */
class ExperienceCallback(
    private val action: (Experience) -> Unit,
    private val experience: Experience,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = action(experience)
}

/** Sets a flag state: mode 5 raises it (e.g. the review form's retry). */
class StateAction(private val mode: Int, private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
