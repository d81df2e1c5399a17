package scaffold

/** The header and footer models' parts under the names Route uses. */
typealias HeaderTitle = app.license.ui.HeaderTitle
typealias FooterItem = app.license.ui.FooterItem
