/*
 * Declares the played-recently sort setting under an int key, with PlayedRecently as fallback.
 */
package app.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import app.model2.SortOption

data object PlayedRecentlySortOption: TypedSetting<SortOption>(intPreferencesKey("playedRecentlySortOption"), SortOption::class, SortOption.entries, SortOption.PlayedRecently)
