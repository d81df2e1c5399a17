/*
 * Endpoint definition with a shared INSTANCE; its constructor sends the key string and default URL
 * to EndpointUrl, which keeps the URL in url.
 */
package app.remoteconfig;

public final class ShareArtistEndpoint extends EndpointUrl {

    public static final ShareArtistEndpoint INSTANCE = new ShareArtistEndpoint("android-share_artist-endpoint-2024-7-10", "https://radio.example/creators");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareArtistEndpoint)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1584952840;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShareArtistEndpoint";
    }

    public ShareArtistEndpoint(String str, String url) {
        super(str, url);
    }
}
