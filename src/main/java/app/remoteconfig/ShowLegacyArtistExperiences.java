/*
 * Flag definition shared through INSTANCE, built from type 10 and a key string that pass through
 * SessionInfo to ServiceContext.
 */
package app.remoteconfig;

public final class ShowLegacyArtistExperiences extends SessionInfo {

    public static final ShowLegacyArtistExperiences INSTANCE = new ShowLegacyArtistExperiences(10, "show_legacy_artists-2024-06-28");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowLegacyArtistExperiences)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 412460582;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShowLegacyArtistExperiences";
    }

    public ShowLegacyArtistExperiences(int type, Object value) {
        super(type, value);
    }
}
