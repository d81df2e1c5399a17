/*
 * Implements several flow operators in one class: the kind given at construction decides how the
 * upstream is cast and collected, and which collector wraps the downstream one, with transform
 * passed through unchanged. Most kinds wrap the downstream in a ForwardingCollector under a fixed
 * numeric tag. Kinds 4 and 5 use IndexedCollector, kind 7 keeps the previous value in a Ref for
 * DedupeCollector, and kind 10 combines an array of flows. Kind 8 collects a StateFlow with a
 * collector that ends the collection by throwing AbortFlowException. The file-level suppression
 * allows the internal kotlinx members and the unchecked casts this dispatch relies on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package auth

import collectors.ForwardingCollector
import dedupe.DedupeCollector
import emitters.IndexedCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.combineInternal

// One flow class for several operators; kind selects the collector wrapped around the downstream one.
internal class TransformedFlow : Flow<Any?> {
    /**
     * Selects the branch in collect. The array constructor always sets 10, and any value outside 0
     * to 14 falls to the else branch.
     */
    private val kind: Int
    /**
     * A single Flow for every kind except 10, where it is the array of flows to combine. collect
     * casts it according to kind, so a mismatched pair fails with ClassCastException.
     */
    private val upstream: Any
    private val transform: Any?

    constructor(upstream: Flow<*>, transform: Any?, kind: Int) {
        this.kind = kind
        this.upstream = upstream
        this.transform = transform
    }

    constructor(flows: Array<Flow<*>>, transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit) {
        kind = 10
        upstream = flows
        this.transform = transform
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 2, transform))
            1 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 7, transform))
            // State and shared flows never complete
            2 -> (upstream as StateFlow<Any?>).collect(ForwardingCollector(collector, 8, transform))
            3 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 9, transform))
            4 -> (upstream as SharedFlow<Any?>).collect(IndexedCollector(collector, transform, 0))
            5 -> (upstream as Flow<Any?>).collect(IndexedCollector(collector, transform, 1))
            6 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 10, transform))
            7 -> {
                // A new Ref is made on each collect call, so every collection starts with no
                // remembered value.
                val previous = Ref.ObjectRef<Any?>()
                (upstream as Flow<Any?>).collect(DedupeCollector(previous, collector, transform))
            }
            8 -> {
                // For this kind, transform and collector swap places in the ForwardingCollector
                // arguments.
                val stopper = ForwardingCollector(transform, 12, collector)
                // The collector aborts the state flow once it is done; other aborts are rethrown
                try {
                    (upstream as StateFlow<Any?>).collect(stopper)
                } catch (e: AbortFlowException) {
                    if (e.owner !== stopper) throw e
                }
            }
            9 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 13, transform))
            10 -> {
                val step = transform as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
                // Once each flow has emitted, step runs with the array of their latest values
                // every time any one of them emits.
                collector.combineInternal(upstream as Array<Flow<Any?>>, { null }, { args -> step(this, args) })
            }
            11 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 15, transform))
            12 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 16, transform))
            13 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 17, transform))
            14 -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 18, transform))
            else -> (upstream as Flow<Any?>).collect(ForwardingCollector(collector, 20, transform))
        }
    }
}
