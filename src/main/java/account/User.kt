package account

/** The profile a catalogue refresh was stamped with. */
typealias User = app.model.UserProfile
