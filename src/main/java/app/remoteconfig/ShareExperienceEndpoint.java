/*
 * Single shared endpoint definition: the key and default URL travel to EndpointUrl, which saves
 * the URL and gives ServiceContext type 10.
 */
package app.remoteconfig;

public final class ShareExperienceEndpoint extends EndpointUrl {

    public static final ShareExperienceEndpoint INSTANCE = new ShareExperienceEndpoint("android-share-experience-2024-7-10", "https://listen.radio.example");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareExperienceEndpoint)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1480603435;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShareExperienceEndpoint";
    }

    public ShareExperienceEndpoint(String str, String url) {
        super(str, url);
    }
}
