package app.preferences

// The Discover settings by the names its view model calls them: the grid/list view mode, and one
// sort option per tab (by the tab's ordinal; the Artist and All Studio tabs share one).
typealias PreferenceKey<T> = Preference<T>
typealias GeneralStatusPreference = CollectionViewMode
typealias FirstStatusPreference = AimiTabSortOption
typealias SecondStatusPreference = ExperienceSortOption
typealias ThirdStatusPreference = MyStudioSortOption
typealias FourthStatusPreference = PlayedRecentlySortOption
