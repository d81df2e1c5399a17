/*
 * Immutable int id wrapper whose equals, hashCode and toString all read only the id field.
 */
package app.graphql;

import com.google.android.gms.internal.measurement.z0_2;

public final class ExperienceId {
    public final int id;

    public ExperienceId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExperienceId)) return false;
        ExperienceId obj = (ExperienceId) o;
        // Only the same type matches, so an ExperienceId and an ExperienceKey with equal ids are
        // not equal.
        return id == obj.id;
    }
    @Override
    public int hashCode() {
        return Integer.hashCode(id);
    }

    @Override
    public String toString() {
        // Prints with the shared "Experience(id=" prefix.
        return z0_2.m(new StringBuilder("Experience(id="), id, ')');
    }
}
