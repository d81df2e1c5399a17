package experience

/** The experiences' view model (the discover pager's) as the experience card takes it. */
typealias ExperienceViewModel = app.experience3.ExperienceViewModel
