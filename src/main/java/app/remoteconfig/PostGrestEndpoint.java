/*
 * Endpoint definition exposed as INSTANCE; the key and default URL pass to EndpointUrl, where the
 * URL is kept in the final url field.
 */
package app.remoteconfig;

public final class PostGrestEndpoint extends EndpointUrl {

    public static final PostGrestEndpoint INSTANCE = new PostGrestEndpoint("android-postgrest-endpoint-2024-7-10", "https://app.radio.example");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostGrestEndpoint)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1700916163;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PostGrestEndpoint";
    }

    public PostGrestEndpoint(String str, String url) {
        super(str, url);
    }
}
