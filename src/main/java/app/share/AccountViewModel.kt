package app.share

/** The account view model under the name the player's screen imports. */
typealias AccountViewModel = app.account.AccountViewModel
