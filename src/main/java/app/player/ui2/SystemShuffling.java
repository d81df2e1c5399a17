/*
 * Player event holding only an int uid. Equality, the hash (the uid itself) and the text form all
 * come from that uid, so events with the same uid compare and hash as one.
 */
package app.player.ui2;

public final class SystemShuffling implements PlayerEvent {
    public final int uid;

    public SystemShuffling(int uid) {
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemShuffling)) {
            return false;
        }
        SystemShuffling eventSuspend = (SystemShuffling) obj;
        // No other state exists, so matching uids alone decide equality.
        return this.uid == eventSuspend.uid;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.uid);
    }

    @Override
    public final String toString() {
        return com.google.android.gms.internal.measurement.z0_2.m(new StringBuilder("SystemShuffling(uid="), this.uid, ')');
    }
}
