/*
 * Shared endpoint definition whose key and default URL go through EndpointUrl, which also calls
 * ServiceContext with type 10.
 */
package app.remoteconfig;

public final class LegalEndpoint extends EndpointUrl {

    public static final LegalEndpoint INSTANCE = new LegalEndpoint("android-legal-endpoint-2024-7-10", "https://radio.example/legal");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegalEndpoint)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1315112069;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "LegalEndpoint";
    }

    /**
     * Public, so further instances can be made, yet they all equal INSTANCE.
     */
    public LegalEndpoint(String str, String url) {
        super(str, url);
    }
}
