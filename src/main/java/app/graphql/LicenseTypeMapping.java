/*
 * Builds at class load a table that maps DeviceLicenseData ordinals 0, 1 and 2 to switch labels 1,
 * 2 and 3; slots for any further values stay 0.
 */
package app.graphql;

import app.data.model.DeviceLicenseData;

/** Switch table indexed by DeviceLicenseData ordinal. */
public abstract class LicenseTypeMapping {
    public static final int[] $SwitchMap$device$DeviceLicenseData;

    static {
        int[] mapping = new int[DeviceLicenseData.values().length];
        // A NoSuchFieldError leaves that slot at 0, and the remaining entries are still filled.
        try {
            Object companion = DeviceLicenseData.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = DeviceLicenseData.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = DeviceLicenseData.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$device$DeviceLicenseData = mapping;
    }
}
