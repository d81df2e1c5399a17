/*
 * Reads and writes settings in the "aimiPreferences" DataStore file. observe builds a cold flow
 * that passes each Preferences snapshot to PreferenceCollector with a mode code for the setting
 * kind. write casts the value for that kind and launches an edit in the given scope, so it returns
 * before the value is stored.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.reflect.full.cast

/**
 * The delegate creates the store on first access and returns that same instance afterwards, since
 * DataStore allows one instance per file.
 */
private val Context.storeDelegate:DataStore<Preferences> by preferencesDataStore("aimiPreferences")

class PreferenceDataStore(private val scope:CoroutineScope, context:Context):PreferenceStore{
    @Suppress("UNCHECKED_CAST")
    override fun <T> observe(pref:Preference<T>):Flow<T> = observeAny(pref) as Flow<T>
    private fun observeAny(pref:Preference<*>):Flow<*> {
        return with(dataStore){
            // Each mode code must match a branch in PreferenceCollector.emit; 3 falls into its
            // string branch.
            when(pref){
                is SimpleSetting -> flow<Any?> { data.collect(PreferenceCollector(this, pref, 1)) }
                is LongSetting -> flow<Any?> { data.collect(PreferenceCollector(this, pref, 2)) }
                is StringSetting -> flow<Any?> { data.collect(PreferenceCollector(this, pref, 3)) }
                is TypedSetting<*> -> flow<Any?> { data.collect(PreferenceCollector(this, pref, 0)) }
            }
        }
    }
    override fun write(pref:Preference<*>, value:Any?) {
        with(dataStore){
            when(pref){
                is SimpleSetting -> {
                    // This cast runs before the launch, so a non-Boolean value throws in the
                    // caller; booleans are stored as the text "true" or "false".
                    val boolValue = value as Boolean
                    scope.launch { edit { prefs -> prefs[pref.key] = boolValue.toString() } }
                }
                is LongSetting -> {
                    // Here the cast runs inside the coroutine, so a wrong type fails there rather
                    // than in write.
                    scope.launch { edit { prefs -> prefs[pref.key] = value as Long } }
                }
                is StringSetting -> {
                    scope.launch { edit { prefs -> prefs[pref.key] = value as String } }
                }
                is TypedSetting<*> -> {
                    // Enum values are stored by their ordinal
                    val ordinal = pref.serializer.cast(value).ordinal
                    // Reordering the enum's entries changes which value a stored ordinal reads
                    // back as.
                    scope.launch { edit { prefs -> prefs[pref.key] = ordinal } }
                }
            }
        }
    }
    private val dataStore:DataStore<Preferences> = context.storeDelegate
}
