package M2

/** Room's RoomOpenHelper under its short name in the generated database. */
typealias j = androidx.room.RoomOpenHelper
