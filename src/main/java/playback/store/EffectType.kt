package playback.store

/** The kind of a playback_modifier row; the row stores the ordinal as modifierType. */
enum class EffectType { Tempo, VocalToggle }
