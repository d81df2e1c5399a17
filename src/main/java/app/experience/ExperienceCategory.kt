package app.experience

/** The catalogue's lists of experiences, each browsable under its own key. */
enum class ExperienceCategory {
    Aimi,
    Community,
    Liked,
    MyStudio,
    AllStudio,
}
