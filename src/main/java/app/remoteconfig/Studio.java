/*
 * Flag definition kept in INSTANCE; SessionInfo forwards its type 10 and key string to
 * ServiceContext.
 */
package app.remoteconfig;

public final class Studio extends SessionInfo {

    public static final Studio INSTANCE = new Studio(10, "aimi-studio-android");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Studio)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1889451884;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Studio";
    }

    public Studio(int type, Object value) {
        super(type, value);
    }
}
