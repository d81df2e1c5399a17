/*
 * Image postprocessor that holds a positive qualifier and builds its cache key lazily from a fixed
 * slot value and that qualifier.
 */
package app.keys;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

public final class KeyedLazyValue extends BasePostprocessor {
    public SimpleCacheKey key;
    public final int qualifier;
    public final int slot;

    public KeyedLazyValue(int i) {
        boolean positive = false;
        if (i > 0) {
            positive = true;
        }
        // Zero or negative input throws IllegalArgumentException before any field is set.
        if (!positive) {
            throw new IllegalArgumentException();
        }
        this.slot = 25;
        this.qualifier = i;
    }

    public final CacheKey getPostprocessorCacheKey() {
        SimpleCacheKey cacheKey = this.key;
        if (cacheKey == null) {
            // For qualifier 3 this gives "i25r3". The key is stored in the field, so later calls
            // return the same instance.
            String keyString = "i" + this.slot + "r" + this.qualifier;
            this.key = new SimpleCacheKey(keyString);
            return this.key;
        }
        return cacheKey;
    }
}
