/*
 * Immutable value holding one DeviceLicenseData for a free-license assignment; equality, hashing
 * and its text form all come from that single field.
 */
package app.graphql;

import app.data.model.DeviceLicenseData;

public final class AssignMyFreeLicenseAction {
    public final DeviceLicenseData deviceLicense;

    public AssignMyFreeLicenseAction(DeviceLicenseData deviceLicense) {
        this.deviceLicense = deviceLicense;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AssignMyFreeLicenseAction)) return false;
        AssignMyFreeLicenseAction obj = (AssignMyFreeLicenseAction) o;
        // Compares by reference, so two actions match only when they hold the same object, which
        // includes both being null.
        return deviceLicense == obj.deviceLicense;
    }
    @Override
    public int hashCode() {
        DeviceLicenseData nullable = deviceLicense;
        // A null license hashes to 0, keeping hashCode consistent with equals.
        return nullable != null ? nullable.hashCode() : 0;
    }
    @Override
    public String toString() {
        return "AssignMyFreeLicense(deviceLicense=" + deviceLicense + ")";
    }
}
