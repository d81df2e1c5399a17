/*
 * Suspension frame for Buttons.computeTrackMap. It carries a repository, two LinkedHashMaps, an
 * iterator and the current element between resumes. invokeSuspend stores the resume value, sets
 * label's sign bit and calls computeTrackMap again with a null first argument and this frame.
 */
package app.amos.data;

import java.util.Iterator;
import java.util.LinkedHashMap;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import tracks.Buttons;

public final class PlaybackContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public PlaybackRepository repository;
    public LinkedHashMap map;
    public Iterator iterator;
    public LinkedHashMap resultMap;
    public Object element;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Buttons.computeTrackMap(null, this);
    }

    public PlaybackContinuation(Continuation continuation) {
        super(continuation);
    }
}
