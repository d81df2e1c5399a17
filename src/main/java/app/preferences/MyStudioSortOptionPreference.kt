/*
 * Declares the My Studio sort setting under an int key, with BPMLowToHigh as fallback.
 */
package app.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import app.model2.SortOption

data object MyStudioSortOption: TypedSetting<SortOption>(intPreferencesKey("myStudioSortOption"), SortOption::class, SortOption.entries, SortOption.BPMLowToHigh)
