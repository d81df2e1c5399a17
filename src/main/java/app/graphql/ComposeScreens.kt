package app.graphql

/**
 * The screens that clean callers reach through `ComposeUtils.render*`, as plain composables.
 * ComposeUtils.kt is decompiled Compose-compiler output under obfuscated runtime names and stays
 * out of the build; only the members that built callers use stand here.
 */
object ComposeUtils {
    // The app frame: renderMainContent

    // The search page: renderSearchPage

    // The licence alert: renderAlert
    /** The licence alert over every screen (see app.license.ui.PlayerLicenseAlert). */
    @androidx.compose.runtime.Composable
    fun renderAlert(viewModel: app.experience2.PlayerViewModel) = app.license.ui.PlayerLicenseAlert(viewModel)
}
