package app.sheet

/** The one bottom-sheet manager and its sheets, under the names the frame's files use. */
typealias BottomSheetManager = bottomsheet.BottomSheetManager
typealias BottomSheetEvent = bottomsheet.BottomSheetEvent
typealias ArtistEvent = bottomsheet.ArtistEvent
typealias ExperienceEvent = bottomsheet.ExperienceInfoTap
