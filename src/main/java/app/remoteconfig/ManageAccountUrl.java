/*
 * One-instance endpoint definition: the key string and default URL are stored through EndpointUrl,
 * the URL in its url field.
 */
package app.remoteconfig;

public final class ManageAccountUrl extends EndpointUrl {

    public static final ManageAccountUrl INSTANCE = new ManageAccountUrl("manage-account-url-2024-09-19", "https://dashboard.radio.example");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ManageAccountUrl)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1902559258;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ManageAccountUrl";
    }

    public ManageAccountUrl(String str, String url) {
        super(str, url);
    }
}
