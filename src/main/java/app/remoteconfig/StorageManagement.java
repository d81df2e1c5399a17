/*
 * Flag definition with one shared INSTANCE, constructed from type 10 and a key string that
 * SessionInfo passes to ServiceContext.
 */
package app.remoteconfig;

public final class StorageManagement extends SessionInfo {

    public static final StorageManagement INSTANCE = new StorageManagement(10, "storage-control-2023-05-03");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageManagement)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1055938104;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "StorageManagement";
    }

    public StorageManagement(int type, Object value) {
        super(type, value);
    }
}
