/*
 * Coroutine body that reads a packed size from a shared size state and, when both dimensions are
 * positive, replaces the buffer's constraints with ones built from that width and height. create
 * copies the two captured states into a fresh instance, and invoke runs that instance once and
 * returns Unit, discarding invokeSuspend's result.
 */
package audio.sync;

import B.BufferState;

import D9.CoroutineSingletons;

import E9.SuspendLambda;

import L9.Function2;

import a1.ConstraintsKt;

import db.CoroutineScope;

import x6.ButtonKt;

import y9.Unit;

public final class BufferSyncJob extends SuspendLambda implements Function2 {
    public final SizeState $state;
    public final BufferState $buffer;

    public BufferSyncJob(SizeState sizeState, BufferState bufferState, C9.Continuation continuation) {
        super(2, continuation);
        this.$state = sizeState;
        this.$buffer = bufferState;
    }

    @Override
    public final C9.Continuation create(Object value, C9.Continuation continuation) {
        return new BufferSyncJob(this.$state, this.$buffer, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        BufferSyncJob job = (BufferSyncJob) create((CoroutineScope) scope, (C9.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ButtonKt.throwOnFailure(result);
        // The size packs the width into the high 32 bits and the height into the low 32 bits.
        long size = this.$state.size;
        int width = (int) (size >> 32);
        BufferState buffer = this.$buffer;
        int height;
        // Height is decoded only after width is known to be positive. For example, a size of (640
        // << 32) | 480 gives width 640 and height 480, while a zero or negative half leaves the
        // constraints unchanged.
        if (width > 0 && (height = (int) (size & 0xffffffffL)) > 0) {
            long constraints = buffer.constraints;
            buffer.constraints = ConstraintsKt.Constraints(width, width, height, height);
        } else {
            long constraints = buffer.constraints;
        }
        return Unit.INSTANCE;
    }
}
