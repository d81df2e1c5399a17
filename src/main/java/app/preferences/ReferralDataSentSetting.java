/*
 * SimpleSetting under the key "referralDataSent"; unlike the string and long settings, it carries
 * no default value of its own.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public final class ReferralDataSentSetting extends SimpleSetting {
    public static final ReferralDataSentSetting DEFAULT = new ReferralDataSentSetting(new Preferences.Key<>("referralDataSent"));

    /**
     * Equality is by type only and hashCode is a constant, so any two instances count as the same
     * setting.
     */
    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof ReferralDataSentSetting;
    }

    @Override
    public final int hashCode() {
        return -261164150;
    }

    @Override
    public final String toString() {
        return "ReferralDataSent";
    }

    public ReferralDataSentSetting(final Preferences.Key<String> preferenceKey) {
        super(preferenceKey);
    }
}
