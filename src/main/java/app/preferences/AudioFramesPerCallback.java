/*
 * Long setting stored under the key "audioBufferFramesPerCallback", which differs from the class
 * name, with a default of 256; DEFAULT is the shared instance.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public final class AudioFramesPerCallback extends LongSetting {
    public static final AudioFramesPerCallback DEFAULT;

    /**
     * Any two instances are equal, so the type alone is the identity; hashCode returns a constant
     * to stay consistent with that.
     */
    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof AudioFramesPerCallback;
    }

    @Override
    public final int hashCode() {
        return -1198741263;
    }

    @Override
    public final String toString() {
        return "AudioFramesPerCallback";
    }

    public AudioFramesPerCallback(final Preferences.Key<Long> key, final long defaultValue) {
        super(key, defaultValue);
    }

    static {
        DEFAULT = new AudioFramesPerCallback(new Preferences.Key<>("audioBufferFramesPerCallback"), 256L);
    }
}
