package experience

/** The experience repository as the deep-link manager reads it. */
typealias ExperienceRepository = app.experience5.Dispatchers
