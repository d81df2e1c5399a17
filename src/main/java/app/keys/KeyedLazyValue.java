package app.keys;

import C4.d_2;

public final class KeyedLazyValue extends k5.a_2 {
    public d_2 key;
    public final int qualifier;
    public final int slot;

    /**
     * Only a positive qualifier is accepted; zero or a negative value throws
     * IllegalArgumentException.
     */
    public KeyedLazyValue(int i) {
        boolean positive = false;
        if (i > 0) {
            positive = true;
        }
        if (!positive) {
            throw new IllegalArgumentException();
        }
        this.slot = 25;
        this.qualifier = i;
    }

    /**
     * Builds the key once and reuses it afterwards; qualifier 3 gives the key string "i25r3".
     */
    public final C4.a_2 b() {
        d_2 cacheKey = this.key;
        if (cacheKey == null) {
            String keyString = "i" + this.slot + "r" + this.qualifier;
            this.key = new d_2(keyString);
            return this.key;
        }
        return cacheKey;
    }
}
