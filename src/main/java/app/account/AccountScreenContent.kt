/*
 * Composes the account screen and its dialogs from the view model's state. AccountScreenContent
 * collects the states and stacks a background column, the settings list and a snackbar host in one
 * box. It then follows one branch of the dialog state, handles the log export state and shows a
 * progress dialog while the derived export flag is true. Every function here builds dirty bits per
 * parameter and calls L() instead of its body when those bits and x() allow. Each one registers on
 * the scope from r() a restart object built from the original changed value.
 */
package app.account

import S.E0_2
import S.e0_2
import android.content.Context
import android.os.Build
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.compose.StateSelector
import app.compose.ViewModelRestart
import app.restart.CallbackRestart
import app.support.EmailHelper
import app.ui.sizes.Dimens
import app.ui.sizes.DimensLocals
import graphics.K_2

@JvmField
val accountScreenMarker: Int = 0

private val accountScreenDefaults = AccountScreenDefaults()

/**
 * viewModel uses bits 1 to 3 and onLoggedOut uses bits 4 and 5. A group is computed only when the
 * caller left it zero, and the view model is checked with f when bit 3 is clear and with h
 * otherwise.
 */
fun LogoutConfirmationDialog(viewModel: AccountViewModel, onLoggedOut: (Boolean) -> Unit, composer: V.n_2, changed: Int) {
    val composerImpl = composer as V.r_2
    composerImpl.T(-1407005154)
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(onLoggedOut)) 32 else 16)
    }
    // 0x13 keeps bits 0, 1 and 4, so only 2 + 16 = 18 reaches the x() check; a group reading its
    // changed value, e.g. 4 + 16, gives 16 and runs z3.q_2.c.
    if ((dirty and 0x13) == 18 && composerImpl.x()) {
        composerImpl.L()
    } else {
        // The flags keep the view model bits, add 0x30 and shift the onLoggedOut bits left by
        // three: with dirty = 4 + 32 = 36 the value is 4 + 48 + 256 = 308.
        z3.q_2.c(viewModel, true, onLoggedOut, composerImpl, (dirty and 0xe) or 0x30 or ((dirty shl 3) and 0x380), 0)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = CallbackRestart(viewModel, onLoggedOut, changed, 6)
    }
}

/**
 * Shows the warning through m9.v_2.H with a kind 1 DeleteAccountWarningContent as content; the
 * caller passes only the view model's bits in changed.
 */
fun DeleteAccountWarningDialog(viewModel: AccountViewModel, composer: V.n_2, changed: Int) {
    val composerImpl = composer as V.r_2
    composerImpl.T(1226861245)
    val dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 4 else 2) or changed
    } else {
        changed
    }
    if ((dirty and 3) == 2 && composerImpl.x()) {
        composerImpl.L()
    } else {
        composerImpl.R(1449865119)
        // The dismiss action is rebuilt when the view model group reads 4, or when bit 3 is set
        // and h reports a change; dismissing runs ViewModelAction code 3.
        val invalid = (dirty and 0xe) == 4 || ((dirty and 8) != 0 && composerImpl.h(viewModel))
        var dismissAction = composerImpl.G()
        if (invalid || dismissAction === V.m_2.a) {
            dismissAction = ViewModelAction(viewModel, 3)
            composerImpl.b0(dismissAction)
        }
        val onDismissRequest = dismissAction as () -> Unit
        composerImpl.p(false)
        m9.v_2.H(
            onDismissRequest,
            null,
            d0.c_2.c(640290644, DeleteAccountWarningContent(viewModel, 1), composerImpl),
            composerImpl,
            384,
            2,
        )
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = ViewModelRestart(viewModel, changed, 5)
    }
}

/**
 * The parameter groups are viewModel at 0x6 and 0x8, onLoggedOut at 0x30, onDeviceIdClicked at
 * 0x180 and padding at 0xc00. A group the caller left zero gets its higher value (4, 32, 256,
 * 2048) when the check reports a change, and its lower value otherwise.
 */
fun AccountScreenContent(
    viewModel: AccountViewModel,
    onLoggedOut: (Boolean) -> Unit,
    onDeviceIdClicked: () -> Unit,
    padding: Float,
    composer: V.n_2,
    changed: Int,
) {
    val composerImpl = composer as V.r_2
    composerImpl.T(-327213311)
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(onLoggedOut)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onDeviceIdClicked)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.c(padding)) 2048 else 1024)
    }
    // 0x493 covers bit 0 and the low bit of each group, so x() is consulted only for 2 + 16 + 128
    // + 1024 = 1170, where no parameter reported a change.
    if ((dirty and 0x493) == 1170 && composerImpl.x()) {
        composerImpl.L()
    } else {
        val accountState = V.d_2.x(viewModel.getAccountState(), composerImpl, 0)
        val profileState = V.d_2.x(viewModel.getProfileState(), composerImpl, 0)
        val userState = V.d_2.x(viewModel.getUser(), composerImpl, 0)
        val dialogState = V.d_2.x(viewModel.getDialogState(), composerImpl, 0)
        // The Context comes from a composition local rather than a parameter, and it takes part in
        // the list's rebuild check below.
        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
        val settingsState = V.d_2.x(viewModel.getSettingsState(), composerImpl, 0)
        val manageAccountUrlState = V.d_2.x(viewModel.getManageAccountUrl(), composerImpl, 0)
        val deviceIdState = V.d_2.x(viewModel.getDeviceId(), composerImpl, 0)
        val modifier = h0.o_2.a

        // Outer box node
        val boxPolicy = B.s_2.e(h0.b_2.v, false)
        val boxKeyHash = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxModifier = h0.a_2.d(composerImpl, modifier)
        val constructor = F0.i_2.b
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.e0()
        }
        val setMeasurePolicy = F0.i_2.f
        V.d_2.W(setMeasurePolicy, composerImpl, boxPolicy)
        val setLocals = F0.i_2.e
        V.d_2.W(setLocals, composerImpl, boxLocals)
        val setKeyHash = F0.i_2.i
        if (composerImpl.O || composerImpl.G() != boxKeyHash) {
            k.c_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        val setModifier = F0.i_2.c
        V.d_2.W(setModifier, composerImpl, boxModifier)
        val boxScope = androidx.compose.foundation.layout.b_2.a

        // Background column node
        val columnModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
        val columnPolicy = B.A_2.a(B.l_2.b, h0.b_2.H, composerImpl, 0)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val materializedColumn = h0.a_2.d(composerImpl, columnModifier)
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.e0()
        }
        V.d_2.W(setMeasurePolicy, composerImpl, columnPolicy)
        V.d_2.W(setLocals, composerImpl, columnLocals)
        if (composerImpl.O || composerImpl.G() != columnKeyHash) {
            k.c_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        V.d_2.W(setModifier, composerImpl, materializedColumn)
        B.s_2.a(
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), 1.0f),
                o0.t_2.b,
                K_2.a,
            ),
            composerImpl,
            6,
        )
        composerImpl.p(true)

        composerImpl.R(1141736388)
        val localDimens = DimensLocals.LocalDimens
        val dimens = composerImpl.k(localDimens) as Dimens
        composerImpl.p(false)
        val listModifier = androidx.compose.foundation.layout.a_2.j(modifier, dimens.contentPadding)
        composerImpl.R(1186789982)
        // The list content is rebuilt when f reports any of the six states as changed, h reports a
        // new context or view model, or a parameter group holds its changed value, e.g. padding
        // with (dirty and 0x1c00) == 2048.
        val invalidList = composerImpl.f(userState) or composerImpl.f(deviceIdState) or ((dirty and 0x380) == 256) or
            ((dirty and 0x70) == 32) or composerImpl.f(manageAccountUrlState) or composerImpl.h(context) or
            composerImpl.f(accountState) or composerImpl.f(profileState)
        val viewModelDirty = dirty and 0xe
        val invalidContent = invalidList or (viewModelDirty == 4 || ((dirty and 8) != 0 && composerImpl.h(viewModel))) or
            composerImpl.f(settingsState) or ((dirty and 0x1c00) == 2048)
        var listContent = composerImpl.G()
        val empty = V.m_2.a
        if (invalidContent || listContent === empty) {
            // AccountSettingsList receives every value tested above, which is why each one is part
            // of the rebuild condition.
            listContent = AccountSettingsList(
                onDeviceIdClicked,
                onLoggedOut,
                context,
                userState,
                deviceIdState,
                manageAccountUrlState,
                accountState,
                profileState,
                viewModel,
                settingsState,
                padding,
            )
            composerImpl.b0(listContent)
        }
        val onListContent = listContent as (Any?) -> Unit
        composerImpl.p(false)
        z3.q_2.d(listModifier, null, null, false, null, null, null, false, onListContent, composerImpl, 0, 254)

        composerImpl.R(1186923441)
        // The host state is created on first composition and kept afterwards, since nothing else
        // replaces this slot; both SnackbarMessageEffect and e0_2.e use this instance.
        var hostState = composerImpl.G()
        if (hostState === empty) {
            hostState = E0_2()
            composerImpl.b0(hostState)
        }
        val snackbarHostState = hostState as E0_2
        composerImpl.p(false)

        // Each branch wraps its work in its own R(...) value and p(false), including the else
        // branch, which emits nothing.
        when (dialogState.value as DialogState) {
            AccountConfirmation -> {
                composerImpl.R(-1859964353)
                // AccountConfirmation passes false, a null callback and 4 as the last argument,
                // while LogoutConfirmationDialog passes true and onLoggedOut.
                z3.q_2.c(viewModel, false, null, composerImpl, viewModelDirty or 0x30, 4)
                composerImpl.p(false)
            }

            LogoutConfirmation -> {
                composerImpl.R(-1859828666)
                // 0x7e keeps bits 1 to 6, which are the view model and onLoggedOut groups, and
                // drops bit 0 and the groups LogoutConfirmationDialog has no parameter for.
                LogoutConfirmationDialog(viewModel, onLoggedOut, composerImpl, dirty and 0x7e)
                composerImpl.p(false)
            }

            DeleteAccountWarning -> {
                composerImpl.R(-1859691956)
                DeleteAccountWarningDialog(viewModel, composerImpl, viewModelDirty)
                composerImpl.p(false)
            }

            SnackbarNotice -> {
                composerImpl.R(-1859559028)
                val message = x6.b_2.G(2131821018, composerImpl)
                val effectKey = dialogState.value as DialogState
                composerImpl.R(1186944292)
                // SnackbarMessageEffect is rebuilt only when the message text or the view model
                // changes; the current dialog state value is passed to V.d_2.f along with it.
                val invalidEffect = composerImpl.f(message) or
                    (viewModelDirty == 4 || ((dirty and 8) != 0 && composerImpl.h(viewModel)))
                var effect = composerImpl.G()
                if (invalidEffect || effect === empty) {
                    effect = SnackbarMessageEffect(snackbarHostState, message, viewModel)
                    composerImpl.b0(effect)
                }
                val onEffect = effect as suspend (db.B_2) -> Unit
                composerImpl.p(false)
                V.d_2.f(onEffect, composerImpl, effectKey)
                composerImpl.p(false)
            }

            else -> {
                composerImpl.R(-1859162135)
                composerImpl.p(false)
            }
        }

        // The snackbar host is placed in the outer box through boxScope.a with h0.b_2.C and
        // emitted after the list, padded by snackbarPadding.
        val snackbarModifier = boxScope.a(modifier, h0.b_2.C)
        composerImpl.R(1141736388)
        val snackbarDimens = composerImpl.k(localDimens) as Dimens
        composerImpl.p(false)
        e0_2.e(
            snackbarHostState,
            androidx.compose.foundation.layout.a_2.j(snackbarModifier, snackbarDimens.snackbarPadding),
            null,
            composerImpl,
            6,
        )

        val exportState = V.d_2.x(viewModel.getLogExportState(), composerImpl, 0)
        // Idle and Pending do nothing. Loaded calls onLogExportHandled first and then opens the
        // email chooser; fileUri may be null.
        when (val export = exportState.value as ContentState) {
            Idle, Pending -> Unit
            is Loaded -> {
                viewModel.onLogExportHandled()
                val subject = context.getString(2131821011)
                val chooserTitle = context.getString(2131821012)
                // With no user, the body's User line reads the text null, since the interpolated
                // user?.email is null.
                val user = userState.value as UserProfile?
                // Support e-mail with the exported file attached
                EmailHelper.sendEmail(
                    context,
                    subject,
                    chooserTitle,
                    ("\n                            ----- Please describe the issue you've encountered below -----\n                            \n                            \n                            \n                            ----- Please do not modify below this line -----\n                            \n                            App Version: 4.5.2+373\n                            Device Type: ${Build.BRAND} - ${Build.MODEL}\n                            OS Version: ${Build.VERSION.RELEASE}\n                            User: ${user?.email}\n                    ").trimIndent(),
                    export.fileUri,
                )
            }
        }

        composerImpl.R(1186998509)
        var progressState = composerImpl.G()
        // The derived state is created once from StateSelector code 9 over exportState and kept in
        // the slot; its Boolean value decides whether the progress dialog appears.
        if (progressState === empty) {
            progressState = V.d_2.F(StateSelector(9, exportState))
            composerImpl.b0(progressState)
        }
        val showProgress = progressState as R0_2<*>
        composerImpl.p(false)
        composerImpl.R(1187001038)
        if (showProgress.value as Boolean) {
            composerImpl.R(1187003062)
            // Dismissing the progress dialog runs ViewModelAction code 2, rebuilt under the same
            // view model check as the other callbacks.
            val invalidDismiss = viewModelDirty == 4 || ((dirty and 8) != 0 && composerImpl.h(viewModel))
            var dismissAction = composerImpl.G()
            if (invalidDismiss || dismissAction === empty) {
                dismissAction = ViewModelAction(viewModel, 2)
                composerImpl.b0(dismissAction)
            }
            val onDismissRequest = dismissAction as () -> Unit
            composerImpl.p(false)
            m9.v_2.H(onDismissRequest, e1.p_2(4, true), AccountScreenComposables.exportProgressContent, composerImpl, 432, 0)
        }
        // These close the R(1187001038) group and then the outer box node opened near the top.
        composerImpl.p(false)
        composerImpl.p(true)
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = AccountScreenContentRestart(viewModel, onLoggedOut, onDeviceIdClicked, padding, changed)
    }
}
