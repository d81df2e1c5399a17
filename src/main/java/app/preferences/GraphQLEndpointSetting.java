/*
 * String setting under the key "graphQLEndpoint", with a fixed GraphQL URL as its default; DEFAULT
 * is the shared instance.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

public final class GraphQLEndpointSetting extends StringSetting {
    public static final GraphQLEndpointSetting DEFAULT = new GraphQLEndpointSetting(new Preferences.Key<>("graphQLEndpoint"), "https://www.music-service.example/api/graphql");

    /**
     * Equality is by type only and hashCode is a constant, so any two instances count as the same
     * setting.
     */
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof GraphQLEndpointSetting);
    }

    public final int hashCode() {
        return -1639641901;
    }

    public final String toString() {
        return "GraphQLEndpoint";
    }

    public GraphQLEndpointSetting(Preferences.Key<String> preferenceKey, String str) {
        super(preferenceKey, str);
    }
}
