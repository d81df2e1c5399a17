package util;

import unit.FloatUtils;

/** The steps of Kotlin's generated data-class hashCode and toString for Dp and text-unit fields. */
public final class HashMixer {
    private HashMixer() {
    }

    /** Adds the hash of value to hash, then multiplies by multiplier. */
    public static int mixFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /** Adds the hash of value to hash, then multiplies by multiplier. */
    public static int mixLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** Appends the Dp text of value, then the label of the next field. */
    public static void appendFloat(float value, StringBuilder builder, String nextLabel) {
        builder.append(FloatUtils.toText(value)).append(nextLabel);
    }
}
