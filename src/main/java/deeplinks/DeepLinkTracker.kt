package deeplinks

/** The bottom-sheet manager under the name the DI builds it by (binding 36). */
typealias DeepLinkTracker = bottomsheet.BottomSheetManager
