/*
 * String setting under the key "termsOfServiceEndpoint", with a fixed URL as its default; the
 * shared instance is named INSTANCE, not DEFAULT.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public final class TermsOfServiceEndpointSetting extends StringSetting {
    public static final TermsOfServiceEndpointSetting INSTANCE = new TermsOfServiceEndpointSetting(new Preferences.Key<>("termsOfServiceEndpoint"), "https://www.music-service.example/terms-of-service");

    /**
     * Equality is by type only and hashCode is a constant, so any two instances count as the same
     * setting.
     */
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof TermsOfServiceEndpointSetting);
    }

    public final int hashCode() {
        return -5201470;
    }

    public final String toString() {
        return "TosEndpoint";
    }

    public TermsOfServiceEndpointSetting(Preferences.Key<String> preferenceKey, String str) {
        super(preferenceKey, str);
    }
}
