/*
 * Defers a choice between two callbacks. When the captured condition is true, invoke runs onTrue;
 * otherwise it passes the captured Experience to onFalse. It discards either callback's result and
 * returns Unit.
 */
package app.player.ui;

import app.model2.Experience;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Invokes onTrue when the condition holds, otherwise passes the item to onFalse.
 */
public final class ConditionalInvoker implements Function0<Object> {
    public final boolean condition;
    public final Function0<Object> onTrue;
    public final Function1<Object, Object> onFalse;
    public final Experience item;

    public ConditionalInvoker(boolean condition, Function0<Object> onTrue, Function1<Object, Object> onFalse, Experience item) {
        this.condition = condition;
        this.onTrue = onTrue;
        this.onFalse = onFalse;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // The condition is fixed at construction, so every call on the same instance takes the
        // same branch.
        if (condition) {
            onTrue.invoke();
        } else {
            onFalse.invoke(item);
        }
        return Unit.INSTANCE;
    }
}
