package app.preferences

/**
 * A setting kept in the settings store: its key and default value. T is the value a reader gets.
 * The store handles four kinds: SimpleSetting (true/false), LongSetting, StringSetting and
 * TypedSetting (an enum kept by ordinal).
 */
sealed interface Preference<T>
