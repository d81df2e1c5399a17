/*
 * Wraps a list of DeviceData and hands equality, hashing and its text form to that list.
 */
package app.graphql;

import java.util.ArrayList;

public final class MeResponse {
    public final ArrayList<DeviceData> devices;

    public MeResponse(ArrayList<DeviceData> devices) {
        this.devices = devices;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MeResponse)) return false;
        MeResponse obj = (MeResponse) o;
        // ArrayList equality checks size and each element in order, so the same devices listed in
        // another order are not equal.
        if (!devices.equals(obj.devices)) return false;
        return true;
    }
    @Override
    public int hashCode() {
        return devices.hashCode();
    }
    @Override
    public String toString() {
        return "Me(devices=" + devices + ")";
    }
}
