/*
 * Parcelable user attribute holding an integer type, a name, a timestamp, an origin and long,
 * double and string value holders. The eight-argument constructor takes fields as given, while the
 * value-based constructors set type 2 and route the value by its runtime class. getValue reads
 * back the first non-null holder, and writeToParcel writes the fields under numbered ids.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import R5.B_2;
import app.support.session.b0_2;
import x0.c_2;

public final class UserAttribute extends S5.a_2 {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new b0_2(17);
    public final int type;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;

    public UserAttribute(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        if (type == 1) {
            // For type 1, the Float argument is widened to Double and the doubleValue argument is
            // ignored. Other types keep doubleValue and ignore the Float.
            this.doubleValue = floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null;
        } else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.origin = origin;
    }

    public UserAttribute(long timestamp, Object value, String name, String origin) {
        B_2.e(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        // A null value leaves all three holders null, so getValue returns null.
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            throw new IllegalArgumentException("User attribute given of un-supported type");
        }
    }

    public UserAttribute(ConditionalPropertyDraft draft) {
        this(draft.timestamp, draft.value, draft.name, draft.origin);
    }

    /**
     * Checks long, then double, then string. If the eight-argument constructor set several
     * holders, the long wins.
     */
    public final Object getValue() {
        Long longValue = this.longValue;
        if (longValue != null) {
            return longValue;
        }
        Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            return doubleValue;
        }
        String stringValue = this.stringValue;
        if (stringValue != null) {
            return stringValue;
        }
        return null;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is handed to c_2.d0 once all fields are written.
        int headerPosition = c_2.c0(parcel, 20293);
        c_2.e0(parcel, 1, 4);
        parcel.writeInt(this.type);
        c_2.Y(parcel, 2, this.name);
        c_2.e0(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        Long longValue = this.longValue;
        // The long and double values are written only when non-null, so absent numbers leave their
        // ids out of the parcel. The string fields are passed to c_2.Y unconditionally.
        if (longValue != null) {
            c_2.e0(parcel, 4, 8);
            parcel.writeLong(longValue.longValue());
        }
        c_2.Y(parcel, 6, this.stringValue);
        c_2.Y(parcel, 7, this.origin);
        Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            c_2.e0(parcel, 8, 8);
            parcel.writeDouble(doubleValue.doubleValue());
        }
        c_2.d0(parcel, headerPosition);
    }
}
