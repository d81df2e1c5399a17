package app.preferences

import kotlinx.coroutines.flow.Flow

/**
 * The app's settings: observe a setting's value, or write a new one.
 */
interface AimiPreferences {
    /** Emits the current value and every later change; a setting never written gives its default. */
    fun <T> observe(pref: Preference<T>): Flow<T>

    /** Stores the value without waiting for the write to finish. */
    fun write(setting: Preference<*>, value: Any?)

    fun <T> set(setting: Preference<T>, value: T) = write(setting, value)
}

/**
 * The settings store as its implementation sees it (PreferenceDataStore implements it).
 */
interface PreferenceStore : AimiPreferences

typealias AimiPreferencesImpl = PreferenceStore

/** The name the collection screens use for the collection view mode setting. */
typealias CollectionViewModePreference = CollectionViewMode
