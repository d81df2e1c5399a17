/*
 * Player event that pairs an AmosTrack with an int uid. Equality needs both parts to match, and
 * the hash mixes the two.
 */
package app.player.ui2;

import fm.aimi.data.amos.models.AmosTrack;

public final class TrackDecrease implements PlayerEvent {
    public final AmosTrack track;
    public final int uid;

    public TrackDecrease(AmosTrack track, int uid) {
        this.track = track;
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackDecrease)) {
            return false;
        }
        TrackDecrease eventDecTrack = (TrackDecrease) obj;
        // The track is compared by reference, so two distinct AmosTrack objects never make equal
        // events, even if they are equal to each other.
        return this.track == eventDecTrack.track && this.uid == eventDecTrack.uid;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the track's hash plus the uid; for example, a track hash of 2 and a
        // uid of 5 give 67.
        return Integer.hashCode(this.uid) + (this.track.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TrackDecrease(track=" + this.track + ", uid=" + this.uid + ')';
    }
}
