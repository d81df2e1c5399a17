/*
 * Single-instance flag definition; the type 10 and key string given here reach ServiceContext
 * through SessionInfo.
 */
package app.remoteconfig;

public final class ShowProFeatures extends SessionInfo {

    public static final ShowProFeatures INSTANCE = new ShowProFeatures(10, "gate_pro_features-2024-09-12");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowProFeatures)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 787860983;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShowProFeatures";
    }

    public ShowProFeatures(int type, Object value) {
        super(type, value);
    }
}
