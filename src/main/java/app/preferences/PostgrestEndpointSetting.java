/*
 * String setting under the key "postGrestEndpoint", with a fixed base URL as its default; DEFAULT
 * is the shared instance.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public final class PostgrestEndpointSetting extends StringSetting {
    public static final PostgrestEndpointSetting DEFAULT = new PostgrestEndpointSetting(new Preferences.Key<>("postGrestEndpoint"), "https://app.music-service.example");

    /**
     * Equality is by type only and hashCode is a constant, so any two instances count as the same
     * setting.
     */
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof PostgrestEndpointSetting);
    }

    public final int hashCode() {
        return 1125031333;
    }

    public final String toString() {
        return "PostGrestEndpoint";
    }

    public PostgrestEndpointSetting(Preferences.Key<String> preferenceKey, String str) {
        super(preferenceKey, str);
    }
}
