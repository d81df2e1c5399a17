/*
 * Flag definition offered as one INSTANCE, created with type 10 and a key string that SessionInfo
 * forwards to ServiceContext unchanged.
 */
package app.remoteconfig;

public final class ShowAllStudioExperiences extends SessionInfo {

    public static final ShowAllStudioExperiences INSTANCE = new ShowAllStudioExperiences(10, "show_all_studio-2024-06-28");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowAllStudioExperiences)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -516008027;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShowAllStudioExperiences";
    }

    public ShowAllStudioExperiences(int type, Object value) {
        super(type, value);
    }
}
