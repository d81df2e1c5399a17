/*
 * A one-argument callback that stores the incoming value in a state holder, then sets the
 * callback's deleteConfirmed state to true. The two constructors differ only in argument order,
 * and that order picks the mode. With state first, the value must be an Int; with the callback
 * first, it must be a String. A value of another type makes the cast throw before anything is
 * written.
 */
package app.account

import androidx.compose.runtime.MutableState

class FieldUpdater : (Any?) -> Unit {
    private val state: MutableState<Any?>
    private val viewModel: ResultCallback
    private val mode: Int

    constructor(state: MutableState<Any?>, viewModel: ResultCallback) {
        mode = 0
        this.state = state
        this.viewModel = viewModel
    }

    constructor(viewModel: ResultCallback, state: MutableState<Any?>) {
        mode = 1
        this.viewModel = viewModel
        this.state = state
    }

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val newValue = value as Int
                state.value = newValue
                viewModel.getDeleteConfirmed().value = true
            }

            else -> {
                val newValue = value as String
                state.value = newValue
                viewModel.getDeleteConfirmed().value = true
            }
        }
    }
}
