/*
 * Zero-argument sheet callback, with kind fixed at construction. Kinds 0, 1 and 2 all dismiss the
 * sheet, and every other kind selects SheetAction.INSTANCE. Both paths cast the manager to
 * BottomSheetManagerImpl, so a manager of any other type fails with ClassCastException.
 */
package app.bottomsheet;

import app.sheet.BottomSheetManager;
import app.sheet.BottomSheetManagerImpl;
import app.sheet.SheetAction;

import y9.A_2;

public final class PlayBarActionLambda implements L9.a_2 {
    public final BottomSheetManager sheetManager;
    public final int kind;

    public PlayBarActionLambda(BottomSheetManager sheetManager, int kind) {
        this.kind = kind;
        this.sheetManager = sheetManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0:
            ((BottomSheetManagerImpl) this.sheetManager).dismiss();
            return A_2.a;
        case 1:
            ((BottomSheetManagerImpl) this.sheetManager).dismiss();
            return A_2.a;
        case 2:
            ((BottomSheetManagerImpl) this.sheetManager).dismiss();
            return A_2.a;
        // Any kind outside 0 to 2 ends here. RouteFooterComposable, for example, passes 3.
        default:
            SheetAction sheetAction = SheetAction.INSTANCE;
            ((BottomSheetManagerImpl) this.sheetManager).select(sheetAction);
            return A_2.a;
        }
    }
}
