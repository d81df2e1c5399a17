/*
 * Value object that wraps one Category and is compared by that category alone.
 */
package app.experience3;

import app.experience.Category;

public final class EmptyState implements UploadScheduler {
    public final Category category;

    public EmptyState(final Category category) {
        this.category = category;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmptyState)) {
            return false;
        }
        final EmptyState emptyState = (EmptyState)o;
        // Enum constants are compared by reference, so two instances that both hold null also
        // count as equal.
        return this.category == emptyState.category;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if category is null.
        return this.category.hashCode();
    }

    @Override
    public final String toString() {
        return "Empty(category=" + this.category + ")";
    }
}
