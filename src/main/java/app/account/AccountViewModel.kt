package app.account

/** The account screen's view model is the feedback view model. */
typealias AccountViewModel = FeedbackViewModel
