package app.experience

import fm.aimi.android.app.R

/**
 * The Discover tabs, in pager order, each with its title and the catalogue category it lists. The
 * ordinal picks the tab's sort-option setting (ExperienceViewModel.getStatusPreference).
 */
enum class Experience(val title: Int, val category: Category) {
    Aimi(R.string.media_library_aimi, Category.Aimi),
    Artist(R.string.media_library_community, Category.Community),
    MyStudio(R.string.media_library_my_studio, Category.MyStudio),
    RecentlyPlayed(R.string.media_library_liked, Category.Liked),
    AllStudio(R.string.media_library_all_studio, Category.AllStudio),
}
