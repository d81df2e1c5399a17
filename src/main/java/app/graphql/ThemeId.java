/*
 * Immutable holder of one int theme id, with equality and hashing based on that id.
 */
package app.graphql;

import com.google.android.gms.internal.measurement.z0_2;

public final class ThemeId {
    public final int id;

    public ThemeId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThemeId)) return false;
        ThemeId obj = (ThemeId) o;
        return id == obj.id;
    }
    @Override
    public int hashCode() {
        // Integer.hashCode returns the id unchanged, so equal ids hash alike.
        return Integer.hashCode(id);
    }

    @Override
    public String toString() {
        // Prints "Theme(id=" followed by the id.
        return z0_2.m(new StringBuilder("Theme(id="), id, ')');
    }
}
