/*
 * A continuation for DatabaseTasks.runTaskWith. On resume it keeps the result, sets label's sign
 * bit, and calls runTaskWith again with null, null, 0 and itself.
 */
package database;

import C9.d_2;

import E9.c_2;

public final class TaskContinuationTwo
        extends c_2 {
    public int label;
    public Object result;

    public TaskContinuationTwo(d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DatabaseTasks.runTaskWith(null, null, 0, this);
    }
}
