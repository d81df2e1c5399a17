/*
 * Value pair of the track now soloed and the one soloed before it, either of which may be null,
 * with equality, hashing and a readable string.
 */
package app.player.ui2;

import fm.aimi.data.amos.models.AmosTrack;

public final class SoloedTrack {

    public final AmosTrack currentlySoloed;

    public final AmosTrack previouslySoloed;

    public SoloedTrack(AmosTrack currentTrack, AmosTrack previousTrack) {
        this.currentlySoloed = currentTrack;
        this.previouslySoloed = previousTrack;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SoloedTrack)) {
            return false;
        }
        SoloedTrack soloedTrack = (SoloedTrack) other;
        // Tracks compare by reference, not by equals, so only pairs holding the very same track
        // objects are equal.
        if (this.currentlySoloed != soloedTrack.currentlySoloed) {
            return false;
        }
        return this.previouslySoloed == soloedTrack.previouslySoloed;
    }

    @Override
    public final int hashCode() {
        AmosTrack amosTrack = this.currentlySoloed;
        // A null track hashes as 0: (null, null) gives 0, and (a, null) gives 31 times the hash of
        // a.
        int hashCode = (amosTrack == null ? 0 : amosTrack.hashCode()) * 31;
        AmosTrack amosTrack2 = this.previouslySoloed;
        return hashCode + (amosTrack2 != null ? amosTrack2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        AmosTrack amosTrack = this.currentlySoloed;
        AmosTrack amosTrack2 = this.previouslySoloed;
        // Output reads SoloedTrack(currentlySoloed=X, previouslySoloed=Y), with null printed for a
        // missing track.
        StringBuilder sb = new StringBuilder("SoloedTrack(currentlySoloed=");
        sb.append(amosTrack);
        sb.append(", previouslySoloed=");
        sb.append(amosTrack2);
        sb.append(")");
        return sb.toString();
    }
}
