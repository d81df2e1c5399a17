/*
 * Composable lambda that draws one icon with a label. It picks the icon and text resources by kind
 * (1, 0 or any other value) and dims the result when disabled. Each branch first checks whether
 * the composer may skip this group.
 */
package app.player.ui2;

import composition.Composer;
import composition.Composer2;
import functions.ComposableFunction2;
import material.IconButtonsKt;
import resources.ModalBottomSheetKt;
import widgets.ButtonKt;
import runtime.Unit;

public final class LabeledIconLambda implements ComposableFunction2 {
    public final int kind;

    public final boolean disabled;

    public LabeledIconLambda(int kind, boolean disabled) {
        this.kind = kind;
        this.disabled = disabled;
    }

    @Override
    public final Object invoke(Object composer, Object changedMask) {
        Composer c;
        switch (kind) {
            case 1:
                c = (Composer) composer;
                // Mask 6 gives 6 & 3 = 2, so a skipping composer jumps to the group end; mask 3
                // always draws.
                if ((((Number) changedMask).intValue() & 3) == 2 && ((Composer2) c).getSkipping()) {
                    ((Composer2) c).skipToGroupEnd();
                } else {
                    // Alpha is 1.0 when enabled and 0.3 when disabled; the other optional
                    // arguments stay null.
                    IconButtonsKt.IconWithLabel(ModalBottomSheetKt.painterResource(2131231119, 6, c), ButtonKt.stringResource(2131820989, c),
                            null, null, null, !disabled ? 1.0f : 0.3f, null, c, 0, 92);
                }

                return Unit.INSTANCE;
            case 0:
                c = (Composer) composer;
                if ((((Number) changedMask).intValue() & 3) == 2 && ((Composer2) c).getSkipping()) {
                    ((Composer2) c).skipToGroupEnd();
                } else {
                    IconButtonsKt.IconWithLabel(ModalBottomSheetKt.painterResource(2131231258, 6, c), ButtonKt.stringResource(2131821019, c),
                            null, null, null, !disabled ? 1.0f : 0.3f, null, c, 0, 92);
                }
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 lands here.
            default:
                c = (Composer) composer;
                if ((((Number) changedMask).intValue() & 3) == 2 && ((Composer2) c).getSkipping()) {
                    ((Composer2) c).skipToGroupEnd();
                } else {
                    IconButtonsKt.IconWithLabel(ModalBottomSheetKt.painterResource(2131231259, 6, c), ButtonKt.stringResource(2131821020, c),
                            null, null, null, !disabled ? 1.0f : 0.3f, null, c, 0, 92);
                }
                return Unit.INSTANCE;
        }
    }
}
