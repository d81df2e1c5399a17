/*
 * Value-type playback setting that wraps one double, offsetBpm, which InsertTempoJob stores as
 * text.
 */
package playback.store;

public final class Tempo implements PlaybackSetting {
    public final double offsetBpm;

    public Tempo(double offsetBpm) {
        this.offsetBpm = offsetBpm;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tempo)) {
            return false;
        }
        // Double.compare makes NaN equal to itself and treats 0.0 and -0.0 as different, unlike
        // ==, and hashCode follows the same rules.
        return Double.compare(this.offsetBpm, ((Tempo) obj).offsetBpm) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.offsetBpm);
    }

    @Override
    public final String toString() {
        return "Tempo(offsetBpm=" + this.offsetBpm + ")";
    }
}
