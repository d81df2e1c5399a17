package app.model

/** The catalogue profile the engine's queries run under (its [name] goes to the engine). */
data class UserProfile(val name: String)
