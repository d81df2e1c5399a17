/*
 * Value-type playback setting holding a single boolean, voxOn, and two toggles are equal exactly
 * when their flags match.
 */
package playback.store;

import k.HashMixer;

public final class VocalToggle implements PlaybackSetting {
    public final boolean voxOn;

    public VocalToggle(boolean voxOn) {
        this.voxOn = voxOn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VocalToggle)) {
            return false;
        }
        return this.voxOn == ((VocalToggle) obj).voxOn;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the two possible values
        // hash apart.
        return Boolean.hashCode(this.voxOn);
    }

    @Override
    public final String toString() {
        return HashMixer.appendBooleanAndClose(new StringBuilder("VocalToggle(voxOn="), this.voxOn, ')');
    }
}
