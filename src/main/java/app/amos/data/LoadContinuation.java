package app.amos.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for TimestampingRepository.setEndTimeDirect. L$0 keeps the repository and J$0 a long across
 * suspension.
 */
public final class LoadContinuation extends ContinuationImpl {
    public TimestampingRepository L$0;
    public long J$0;
    public Object result;
    public int label;
    public final TimestampingRepository this$0;

    public LoadContinuation(TimestampingRepository timestampingRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = timestampingRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so setEndTimeDirect reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setEndTimeDirect(0L, this);
    }
}
