/*
 * Long setting stored under the preference key "audioBufferCapacity" with a default of 512;
 * DEFAULT is the instance meant to be shared.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public final class AudioBufferCapacity extends LongSetting {
    public static final AudioBufferCapacity DEFAULT;

    /**
     * Any two instances are equal, so the type alone is the identity; hashCode returns a constant
     * to stay consistent with that.
     */
    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof AudioBufferCapacity;
    }

    @Override
    public final int hashCode() {
        return 1265334341;
    }

    @Override
    public final String toString() {
        return "AudioBufferCapacity";
    }

    public AudioBufferCapacity(final Preferences.Key<Long> key, final long defaultValue) {
        super(key, defaultValue);
    }

    static {
        DEFAULT = new AudioBufferCapacity(new Preferences.Key<>("audioBufferCapacity"), 512L);
    }
}
