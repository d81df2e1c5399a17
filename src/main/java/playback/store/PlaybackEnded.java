/*
 * Immutable pair of a playback id and its end time, compared by value. InsertPlaybackEndedJob
 * builds one with the current epoch milliseconds and passes it to the dao's update adapter.
 */
package playback.store;

import k.HashMixer;

public final class PlaybackEnded {
    public final long playbackId;
    public final long playbackEndTime;

    public PlaybackEnded(long playbackId, long playbackEndTime) {
        this.playbackId = playbackId;
        this.playbackEndTime = playbackEndTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackEnded)) {
            return false;
        }
        PlaybackEnded playbackEnded = (PlaybackEnded) obj;
        return this.playbackId == playbackEnded.playbackId && this.playbackEndTime == playbackEnded.playbackEndTime;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields as 31 times the id's hash plus the end time's hash, matching
        // equals, which compares both fields.
        return Long.hashCode(this.playbackEndTime) + (Long.hashCode(this.playbackId) * 31);
    }

    @Override
    public final String toString() {
        return HashMixer.appendLongAndClose(new StringBuilder("PlaybackEnded(playbackId=").append(this.playbackId).append(", playbackEndTime="), this.playbackEndTime, ')');
    }
}
