package app.experience.search

/** The search page's view model as the page's rows hold it ([ExperienceSearchViewModel]). */
interface SearchActions
