package share

/** The account screen's view model, under the name the navigation graph hands to the player and artist screens. */
typealias AccountViewModel = app.account.FeedbackViewModel
