/*
 * Suspend step that hands its result to x6.b_2.I, then returns that result unchanged.
 */
package D9;

import E9.g_2;

public final class d_2 extends g_2 {
    public d_2(C9.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x6.b_2.I(result);
        return result;
    }
}
