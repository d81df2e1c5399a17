package account

/** The account screen's view model, under the name the navigation host asks Hilt for. */
typealias AccountViewModel = app.account.FeedbackViewModel
