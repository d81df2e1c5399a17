/*
 * Like D9.d_2, but it also takes a context; each result goes through x6.b_2.I and is returned
 * unchanged.
 */
package D9;

import C9.i_2;

public final class e_2 extends E9.c_2 {
    public e_2(C9.d_2 continuation, i_2 context) {
        super(continuation, context);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x6.b_2.I(result);
        return result;
    }
}
