package app.license.ui

/** What the header shows in its title slot. */
interface HeaderTitle {
    companion object {
        /** The app's main title: the licence status. */
        val MAIN: HeaderTitle = MainTitle
    }
}

/** The main title (the licence badge or pro header). */
data object MainTitle : HeaderTitle
