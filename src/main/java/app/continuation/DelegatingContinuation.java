/*
 * On resume, invokeSuspend stores the incoming value in result, ORs the sign bit into label, and
 * calls b_2.u again, passing null, null and this object.
 */
package app.continuation;

import C9.d_2;

import E9.c_2;

import T5.b_2;

public final class DelegatingContinuation extends c_2 {
    public Object result;
    public int label;

    public DelegatingContinuation(d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws Throwable {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return b_2.u(null, null, this);
    }
}
