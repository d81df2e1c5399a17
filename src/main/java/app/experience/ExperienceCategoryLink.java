/*
 * Immutable value that links an experience to a category with a last-updated stamp. Equality,
 * hashing and text cover the three fields; hashing and text also include a fixed id of 0.
 */
package app.experience;

import com.google.android.gms.internal.measurement.z0_2;

import hashing.HashMixer;

public final class ExperienceCategoryLink {
    public final long lastUpdated;
    public final long experienceId;
    public final int category;

    public ExperienceCategoryLink(long lastUpdated, long experienceId, int category) {
        this.lastUpdated = lastUpdated;
        this.experienceId = experienceId;
        this.category = category;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ExperienceCategoryLink))
            return false;
        ExperienceCategoryLink link = (ExperienceCategoryLink)other;
        if (lastUpdated != link.lastUpdated)
            return false;
        if (experienceId != link.experienceId)
            return false;
        return category == link.category;
    }

    @Override
    public final int hashCode() {
        // the id is always 0
        int hash = Long.hashCode(0L) * 31;
        // Each long is folded in through HashMixer.mixLong with factor 31, lastUpdated before
        // experienceId, so swapping the two values changes the result.
        hash = HashMixer.mixLong(lastUpdated, hash, 31);
        hash = HashMixer.mixLong(experienceId, hash, 31);
        // The category is added last, without another multiply by 31.
        return Integer.hashCode(category) + hash;
    }

    @Override
    public final String toString() {
        return z0_2.m(new StringBuilder("ExperienceCategoryLink(id=0, lastUpdated=").append(lastUpdated).append(", experienceId=")
                .append(experienceId).append(", category="), category, ')');
    }

}
