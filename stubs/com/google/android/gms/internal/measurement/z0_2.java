package com.google.android.gms.internal.measurement;

/**
 * Stands in for the R8-outlined string helper that the build merged into a Play Services measurement
 * class (not served by the registry): appends an int and a char and returns the text.
 */
public final class z0_2 {
    private z0_2() {
    }

    public static String m(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
