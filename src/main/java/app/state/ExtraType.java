/*
 * Base for typed values that are read from and written to a Bundle, with four shared
 * BasicExtraType constants; NULLABLE_STRING is the only one built with true.
 */
package app.state;

import android.os.Bundle;

public abstract class ExtraType {

    public static final BasicExtraType INT = new BasicExtraType(1, false);

    public static final BasicExtraType LONG = new BasicExtraType(2, false);

    public static final BasicExtraType STRING = new BasicExtraType(0, false);

    public static final BasicExtraType NULLABLE_STRING = new BasicExtraType(3, true);

    public abstract Object read(String key, Bundle bundle);

    public Object getOrDefault(String key, Object defaultValue) {
        // Falls back to defaultValue only when get returns null; this method uses get, not read.
        Object value = this.get(key);
        return value != null ? value : defaultValue;
    }

    public abstract Object get(String key);

    public abstract void write(Bundle bundle, String key, Object value);

    public abstract String typeName();

    @Override
    public final String toString() {
        return typeName();
    }
}
