/*
 * Endpoint definition shared as INSTANCE; the key and default URL go to EndpointUrl, which stores
 * the URL in url.
 */
package app.remoteconfig;

public final class StudioUrl extends EndpointUrl {

    public static final StudioUrl INSTANCE = new StudioUrl("android-studio-url-2024-7-10", "https://www.radio.example/#studio");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StudioUrl)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1174726558;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AimiStudioUrl";
    }

    public StudioUrl(String str, String url) {
        super(str, url);
    }
}
