/*
 * Finishes a StringBuilder by appending a long or boolean value and a closing character, then
 * returns the built string.
 */
package k;

/** The StringBuilder endings of Kotlin's generated data-class toString. */
public final class HashMixer {
    private HashMixer() {
    }

    public static String appendLongAndClose(StringBuilder builder, long value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendBooleanAndClose(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }
}
