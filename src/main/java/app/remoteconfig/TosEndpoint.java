/*
 * Shared endpoint definition: its key string and default URL are handed to EndpointUrl, which
 * keeps the URL and passes type 10 on.
 */
package app.remoteconfig;

public final class TosEndpoint extends EndpointUrl {

    public static final TosEndpoint INSTANCE = new TosEndpoint("android-tos-endpoint-2024-7-10", "https://www.radio.example/terms-of-service");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TosEndpoint)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 996338266;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TosEndpoint";
    }

    public TosEndpoint(String str, String url) {
        super(str, url);
    }
}
