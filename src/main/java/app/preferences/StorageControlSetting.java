/*
 * SimpleSetting under the key "storageControlSetting"; DEFAULT is its shared instance.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public final class StorageControlSetting extends SimpleSetting {
    public static final StorageControlSetting DEFAULT = new StorageControlSetting(new Preferences.Key<>("storageControlSetting"));

    /** The account screen's diagnostics toggle reads and writes this same setting. */
    public static final StorageControlSetting diagnostics = DEFAULT;

    /**
     * Equality is by type only and hashCode is a constant, so any two instances count as the same
     * setting.
     */
    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof StorageControlSetting;
    }

    @Override
    public final int hashCode() {
        return -779574781;
    }

    @Override
    public final String toString() {
        return "StorageControlSetting";
    }

    public StorageControlSetting(final Preferences.Key<String> preferenceKey) {
        super(preferenceKey);
    }
}
