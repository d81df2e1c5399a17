/*
 * Holds one fixed list of five Category constants, Aimi first and RecentlyPlayed last, shared as a
 * default set.
 */
package app.experience3;

import app.experience.Category;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class CategoryDefaults {
    public static final List DEFAULT_CATEGORIES;
    
    static {
        DEFAULT_CATEGORIES = CollectionsKt.listOf(new Category[] { Category.Aimi, Category.Artist, Category.AllStudio, Category.MyStudio, Category.RecentlyPlayed });
    }
}
