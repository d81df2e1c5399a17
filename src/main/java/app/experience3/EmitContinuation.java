/*
 * Resumption record for StateCollector.emit: when resumed, it stores the incoming result, sets the
 * sign bit of label and calls emit again on the same collector, passing itself as the
 * continuation.
 */
package app.experience3;

import java.util.Collection;
import java.util.Iterator;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import flow.FlowCollector;

import collectors.StateCollector;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * No code in this class writes these four fields.
     */
    public Collection collection;
    public Iterator iterator;
    public StateCollector collector;
    public FlowCollector flowScope;
    public final StateCollector collectorHolder;

    public EmitContinuation(final StateCollector collectorHolder, final Continuation continuation) {
        this.collectorHolder = collectorHolder;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // The value argument is null on this path, and the resumed result travels in the result
        // field.
        return this.collectorHolder.emit(null, this);
    }
}
