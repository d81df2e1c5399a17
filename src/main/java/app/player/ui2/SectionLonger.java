/*
 * Player event that carries only an int uid. Two instances are equal exactly when their uids
 * match, and the hash and text form depend on nothing else.
 */
package app.player.ui2;

public final class SectionLonger implements PlayerEvent {
    public final int uid;

    public SectionLonger(int uid) {
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SectionLonger)) {
            return false;
        }
        SectionLonger eventLongerSource = (SectionLonger) obj;
        // Only the uid is compared, so events built from the same uid are interchangeable as map
        // keys or in sets.
        return this.uid == eventLongerSource.uid;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.uid);
    }

    @Override
    public final String toString() {
        return com.google.android.gms.internal.measurement.z0_2.m(new StringBuilder("SectionLonger(uid="), this.uid, ')');
    }
}
