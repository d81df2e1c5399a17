package hashing;

/** The steps of Kotlin's generated data-class hashCode. */
public final class HashMixer {
    private HashMixer() {
    }

    /** Adds the hash of value to hash, then multiplies by multiplier. */
    public static int mixLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
