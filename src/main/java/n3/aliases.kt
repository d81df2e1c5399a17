package n3

/** Room's DatabaseConfiguration under its short name in the generated database. */
typealias h_2 = androidx.room.DatabaseConfiguration

/** Room's InvalidationTracker under its short name in the generated database. */
typealias o_2 = androidx.room.InvalidationTracker
