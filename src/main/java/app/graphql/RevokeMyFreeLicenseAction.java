/*
 * Immutable value holding one DeviceLicenseData for a free-license revocation, with equality,
 * hashing and text form based on that field alone.
 */
package app.graphql;

import app.data.model.DeviceLicenseData;

public final class RevokeMyFreeLicenseAction {
    public final DeviceLicenseData deviceLicense;

    public RevokeMyFreeLicenseAction(DeviceLicenseData deviceLicense) {
        this.deviceLicense = deviceLicense;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RevokeMyFreeLicenseAction)) return false;
        RevokeMyFreeLicenseAction obj = (RevokeMyFreeLicenseAction) o;
        // Compares by reference, so two actions match only when they hold the same object,
        // including both being null.
        return deviceLicense == obj.deviceLicense;
    }
    @Override
    public int hashCode() {
        DeviceLicenseData nullable = deviceLicense;
        // A null license hashes to 0, so two null-holding actions are equal and share a hash.
        return nullable != null ? nullable.hashCode() : 0;
    }
    @Override
    public String toString() {
        return "RevokeMyFreeLicense(deviceLicense=" + deviceLicense + ")";
    }
}
