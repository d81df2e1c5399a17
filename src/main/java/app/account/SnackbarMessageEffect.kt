package app.account

import S.C0
import S.E0_2

class SnackbarMessageEffect(
    private val snackbarHostState: E0_2,
    private val message: String,
    private val viewModel: AccountViewModel,
) : suspend (db.B_2) -> Unit {
    override suspend fun invoke(scope: db.B_2) {
        // onSnackbarShown is called only after snackbarHostState.a returns.
        snackbarHostState.a(C0(1, message, null, false))
        viewModel.onSnackbarShown()
    }
}
