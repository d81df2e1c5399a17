package playback.store

/** A playback_modifier row: experienceId, modifierType (an EffectType ordinal) and modifierValue. */
data class TempoRow(val experienceId: Long, val typeId: Long, val value: String)
