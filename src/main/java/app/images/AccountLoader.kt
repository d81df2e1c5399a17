package app.images

/** accounts.AccountLoader under the name MainActivity uses. */
typealias AccountLoader = accounts.AccountLoader
