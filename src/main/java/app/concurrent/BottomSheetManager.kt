package app.concurrent

/** bottomsheet.BottomSheetManager under the name AppScaffold uses. */
typealias BottomSheetManager = bottomsheet.BottomSheetManager
