/*
 * Turns a one-argument callback into a no-argument function. On each invoke it hands the callback
 * a fixed value picked by kind, then returns Unit.
 */
package app.player.ui2;

import actions.PrimaryAction;
import actions.SecondaryAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function0 {
 public final int kind;
 public final Function1 callback;

 public ActionDispatcher(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PrimaryAction primaryAction = PrimaryAction.INSTANCE;
                this.callback.invoke(primaryAction);
                return Unit.INSTANCE;
            case 1:
                SecondaryAction secondaryAction = SecondaryAction.INSTANCE;
                this.callback.invoke(secondaryAction);
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 lands here, including negative kinds. This branch builds
            // a new bb.a_2 from 0L, so every call passes a fresh object.
            default:
                bb.a_2 duration = new bb.a_2(0L);
                this.callback.invoke(duration);
                return Unit.INSTANCE;
        }
    }
}
