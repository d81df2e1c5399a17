/*
 * Endpoint definition held as one shared instance; its constructor forwards the key string and the
 * default URL to EndpointUrl, where the URL becomes the public url field.
 */
package app.remoteconfig;

public final class GraphQlEndpoint extends EndpointUrl {

    public static final GraphQlEndpoint INSTANCE = new GraphQlEndpoint("android-graphql-endpoint-2024-7-10", "https://graphql.radio.example/api/graphql");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GraphQlEndpoint)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 947857803;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "GraphQlEndpoint";
    }

    public GraphQlEndpoint(String str, String url) {
        super(str, url);
    }
}
