/*
 * Shows message once on the shared snackbar host and then reports to the view model.
 * AccountScreenContent creates it in the SnackbarNotice branch and hands it to V.d_2.f.
 */
package app.account

import androidx.compose.material3.SnackbarHostState as E0_2
import kotlinx.coroutines.CoroutineScope

class SnackbarMessageEffect(
    private val snackbarHostState: E0_2,
    private val message: String,
    private val viewModel: AccountViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // onSnackbarShown is called only after showSnackbar returns.
        snackbarHostState.showSnackbar(message)
        viewModel.onSnackbarShown()
    }
}
