/*
 * Declares the Aimi tab sort setting, kept as an int ordinal, with BPMLowToHigh as fallback.
 */
package app.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import app.model2.SortOption

data object AimiTabSortOption: TypedSetting<SortOption>(intPreferencesKey("aimiTabSortOption"), SortOption::class, SortOption.entries, SortOption.BPMLowToHigh)
