package app.player.ui;

import functions.ActionCallback;

import functions.ValueCallback;

import app.model2.Experience;

import kotlin.Unit;

/**
 * Invokes onTrue when the condition holds, otherwise passes the item to onFalse.
 */
public final class ConditionalInvoker implements ActionCallback {
    /**
     * Fixed at construction, so each instance always takes the same branch.
     */
    public final boolean condition;
    public final ActionCallback onTrue;
    public final ValueCallback onFalse;
    public final Experience item;

    public ConditionalInvoker(boolean condition, ActionCallback onTrue, ValueCallback onFalse, Experience item) {
        this.condition = condition;
        this.onTrue = onTrue;
        this.onFalse = onFalse;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // The item is used only on the false branch; onTrue is called with no argument.
        if (condition) {
            onTrue.invoke();
        } else {
            onFalse.invoke(item);
        }
        return Unit.INSTANCE;
    }
}
