package unit;

/** Equality and text of Compose text units held as packed longs. */
public final class TextUnitUtils {
    /** The unit types, indexed by the type bits of a packed value. */
    public static final TextUnitType[] types = TextUnitType.values();

    private TextUnitUtils() {
    }

    public static boolean equal(long a, long b) {
        return a == b;
    }

    /** "12.0.sp", "0.25.em" or "Unspecified", as TextUnit prints itself. */
    public static String toText(long packed) {
        TextUnitType type = types[(int) ((packed >>> 32) & 0xFF)];
        if (type == TextUnitType.Unspecified) {
            return "Unspecified";
        }
        float value = Float.intBitsToFloat((int) packed);
        return value + (type == TextUnitType.Sp ? ".sp" : ".em");
    }
}
