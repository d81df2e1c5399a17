package account

/** accounts.AccountLoader under the name MainActivityInjector uses. */
typealias AccountLoader = accounts.AccountLoader
