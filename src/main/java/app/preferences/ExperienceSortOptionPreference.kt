/*
 * Declares the experience sort setting, stored under the key "sortOption", with NameAToZ as
 * fallback.
 */
package app.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import app.model2.SortOption

data object ExperienceSortOption : TypedSetting<SortOption>(
    intPreferencesKey("sortOption"), SortOption::class, SortOption.entries, SortOption.NameAToZ
) {}
