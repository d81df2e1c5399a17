package app.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import app.model2.ViewMode

/**
 * Renaming the key makes a stored choice read back as GridView.
 */
data object CollectionViewMode: TypedSetting<ViewMode>(key=intPreferencesKey("collectionViewMode"), serializer= ViewMode::class, enumValues=ViewMode.entries, defaultValue= ViewMode.GridView)
