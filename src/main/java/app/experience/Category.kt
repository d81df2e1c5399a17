package app.experience

/**
 * The catalogue's categories (Discover tabs and browse roots). Kotlin callers name it
 * [ExperienceCategory]; the Java tables name it Category. The ordinal is what the local
 * experience_category_query table stores; [Liked] (ordinal 2) is read from the playback history.
 */
enum class Category {
    Aimi,
    Community,
    Liked,
    MyStudio,
    AllStudio;

    companion object {
        /** The Discover tab of artists' experiences. */
        @JvmField val Artist = Community

        /** The Discover tab of recently played experiences. */
        @JvmField val RecentlyPlayed = Liked

        /** The tab that works offline (it is read from the local playback history). */
        @JvmField val OFFLINE = Liked

        /** The tab that links to the Studio. */
        @JvmField val STUDIO_LINK = MyStudio
    }
}

typealias ExperienceCategory = Category
