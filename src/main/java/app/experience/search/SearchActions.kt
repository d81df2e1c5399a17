package app.experience.search

/** The search page's view model as the page's rows hold it ([ExperienceSearchViewModel]). */
interface SearchActions {
    /** A token suggestion row was tapped: [token] as the row shows it, from the field [type] names. */
    fun onTokenSelected(token: String, type: SearchTokenType)
}
