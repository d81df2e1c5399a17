package measure;

import androidx.compose.ui.unit.TextUnitKt;

/** Text units held as Compose's packed long (the form a TextUnit takes in fields of decompiled data classes). */
public final class TextUnits {
    private TextUnits() {
    }

    /** The packed long of {@code value} sp. */
    public static long sp(int value) {
        return TextUnitKt.getSp((float) value);
    }
}
