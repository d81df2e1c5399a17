package unit;

/** Equality and text of Dp values held as floats, as Dp compares and prints them. */
public final class FloatUtils {
    private FloatUtils() {
    }

    public static boolean equal(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    /** "12.0.dp", or "Dp.Unspecified" for NaN. */
    public static String toText(float value) {
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }
}
