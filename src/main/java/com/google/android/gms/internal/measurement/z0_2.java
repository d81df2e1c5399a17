package com.google.android.gms.internal.measurement;

/**
 * Kotlin's generated toString endings, which the build's code shrinker placed in this class:
 * m appends an int and a closing character.
 */
public final class z0_2 {
    private z0_2() {
    }

    public static String m(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
