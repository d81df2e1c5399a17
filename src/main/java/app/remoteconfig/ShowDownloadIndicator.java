/*
 * Flag definition held in INSTANCE; it carries type 10 and its key string, which SessionInfo hands
 * on to ServiceContext.
 */
package app.remoteconfig;

public final class ShowDownloadIndicator extends SessionInfo {

    public static final ShowDownloadIndicator INSTANCE = new ShowDownloadIndicator(10, "download-indicator-2023-04-24");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowDownloadIndicator)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1436968812;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShowDownloadIndicator";
    }

    public ShowDownloadIndicator(int type, Object value) {
        super(type, value);
    }
}
