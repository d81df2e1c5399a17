/*
 * Flag definition kept as a single INSTANCE, built with type 10 and its key string, both passed on
 * through SessionInfo to ServiceContext.
 */
package app.remoteconfig;

public final class RecordExperiences extends SessionInfo {

    public static final RecordExperiences INSTANCE = new RecordExperiences(10, "record-aimi-experiences-2023-07-19");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordExperiences)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -280931074;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "RecordAimiExperiences";
    }

    public RecordExperiences(int type, Object value) {
        super(type, value);
    }
}
