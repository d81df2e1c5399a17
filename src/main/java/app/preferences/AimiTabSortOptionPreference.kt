package app.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import app.model2.SortOption

/**
 * Stored under its own key, separate from the other SortOption settings.
 */
data object AimiTabSortOption: TypedSetting<SortOption>(key=intPreferencesKey("aimiTabSortOption"), serializer= SortOption::class, enumValues=SortOption.entries, defaultValue= SortOption.BPMLowToHigh)
