/*
 * Immutable holder of an int id, with value equality and hashing based on that id.
 */
package app.graphql;

import com.google.android.gms.internal.measurement.z0_2;

public final class ExperienceKey {
    public final int id;

    public ExperienceKey(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExperienceKey)) return false;
        ExperienceKey obj = (ExperienceKey) o;
        // Primitive comparison, so any two ExperienceKey objects with the same id are equal.
        return id == obj.id;
    }
    @Override
    public int hashCode() {
        return Integer.hashCode(id);
    }

    @Override
    public String toString() {
        // The text starts with "Experience(id=" and ends with ')', as in the sibling wrappers.
        return z0_2.m(new StringBuilder("Experience(id="), id, ')');
    }
}
