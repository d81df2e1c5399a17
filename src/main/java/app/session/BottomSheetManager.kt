package app.session

/** bottomsheet.BottomSheetManager under the name MainActivity uses. */
typealias BottomSheetManager = bottomsheet.BottomSheetManager
