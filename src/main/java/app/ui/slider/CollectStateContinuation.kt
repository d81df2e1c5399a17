/*
 * Suspends while source.a is collected into a FlowStateCollector for state.
 */
package app.ui.slider

import f0.q_2

suspend fun collectState(source: A.k_2, state: q_2) {
    source.a.collect(
        FlowStateCollector(
            state,
            0
        )
    )
}
