/*
 * Turns each DataStore Preferences snapshot into the setting's typed value and emits it
 * downstream, using defaults when the key is absent.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Maps stored preferences to the setting's value; mode picks the setting kind (0 enum, 1 boolean, 2 long, other string)
class PreferenceCollector(private val downstream: FlowCollector<Any?>, private val pref: Preference<*>, private val mode:Int): FlowCollector<Preferences> {
    override suspend fun emit(value:Preferences) {
        when(mode){
            0 -> {
                pref as TypedSetting<*>
                // A missing key or an ordinal outside the entries falls back to the default; for
                // example, a stored 5 with three entries gives defaultValue.
                val result = value[pref.key]?.let { it as Int }?.let { pref.enumValues.getOrNull(it) }
                    ?: pref.defaultValue
                downstream.emit(result)
            }
            1 -> {
                pref as SimpleSetting
                // A missing key gives null, and null.toBoolean() is false, so an unset boolean
                // reads false rather than any default.
                val boolValue = value[pref.key]?.let { it as String }.toBoolean()
                downstream.emit(boolValue)
            }
            2 -> {
                pref as LongSetting
                val longValue = value[pref.key] ?: pref.defaultValue
                downstream.emit(longValue)
            }
            else -> {
                pref as StringSetting
                val stringValue = value[pref.key] ?: pref.defaultValue
                downstream.emit(stringValue)
            }
        }
    }
}
