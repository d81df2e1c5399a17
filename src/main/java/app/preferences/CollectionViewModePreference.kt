/*
 * Declares the collection view-mode setting under an int key, with GridView as fallback.
 */
package app.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import app.model2.ViewMode

data object CollectionViewMode: TypedSetting<ViewMode>(intPreferencesKey("collectionViewMode"), ViewMode::class, ViewMode.entries, ViewMode.GridView)
