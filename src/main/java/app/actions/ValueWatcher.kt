/*
 * On each event, passes the state's current Experience to callback, skipping the call when the
 * value is null.
 */
package app.actions

import app.model2.Experience
import L9.k_2
import O0.l_2
import V.Y_2

class ValueWatcher(
    val callback: k_2,
    val valueState: Y_2<*>,
) {
    fun onEvent(it: l_2) {
        (valueState.value as Experience?)?.let { experience ->
            callback.invoke(experience)
        }
    }
}
