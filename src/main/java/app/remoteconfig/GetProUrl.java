/*
 * Singleton endpoint definition: passes a config key and default URL to EndpointUrl, which keeps
 * the URL in its url field.
 */
package app.remoteconfig;

public final class GetProUrl extends EndpointUrl {

    public static final GetProUrl INSTANCE = new GetProUrl("get-pro-url-2024-09-19", "https://www.radio.example/playerpro");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetProUrl)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -8646395;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "GetProUrl";
    }

    public GetProUrl(String str, String url) {
        super(str, url);
    }
}
