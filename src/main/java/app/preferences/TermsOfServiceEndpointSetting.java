package app.preferences;

import store.PreferenceKey;

public final class TermsOfServiceEndpointSetting extends StringSetting {
    /**
     * Stored under termsOfServiceEndpoint. toString gives TosEndpoint, which differs from both the
     * key and the class name.
     */
    public static final TermsOfServiceEndpointSetting INSTANCE = new TermsOfServiceEndpointSetting(new PreferenceKey("termsOfServiceEndpoint"), "https://www.music-service.example/terms-of-service");

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof TermsOfServiceEndpointSetting);
    }

    public final int hashCode() {
        return -5201470;
    }

    public final String toString() {
        return "TosEndpoint";
    }

    public TermsOfServiceEndpointSetting(PreferenceKey preferenceKey, String str) {
        super(preferenceKey, str);
    }
}
