/*
 * Flag definition exposed as INSTANCE, made with type 10 and its key string, both forwarded
 * through SessionInfo.
 */
package app.remoteconfig;

public final class ShowSleepTimer extends SessionInfo {

    public static final ShowSleepTimer INSTANCE = new ShowSleepTimer(10, "sleep-timer-2023-07-22");

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowSleepTimer)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 578327841;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShowSleepTimer";
    }

    public ShowSleepTimer(int type, Object value) {
        super(type, value);
    }
}
