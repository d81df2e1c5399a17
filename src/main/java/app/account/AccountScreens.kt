package app.account

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.model2.AimiUser
import app.remoteconfig.LegalEndpoint
import app.remoteconfig.RemoteConfig
import app.settings.ButtonSettingItemModel
import app.settings.InfoSettingItemModel
import app.settings.SettingItemModel
import app.ui.buttons.ButtonStyle
import app.ui.buttons.ButtonType
import com.facebook.imagepipeline.nativecode.b_2
import fm.aimi.android.app.R
import fm.aimi.android.app.navigation.Route
import java.util.Locale

/** The dialog the account screen shows over its list. */
sealed interface AccountDialog

/** No dialog. */
data object NoDialog : AccountDialog

/** The feedback form. */
data object FeedbackForm : AccountDialog

/** The warning before the request to delete the account. */
data object DeleteAccountWarning : AccountDialog

/** The request to delete the account; once sent, the user is logged out. */
data object DeleteAccountForm : AccountDialog

/** The note that the feedback was sent. */
data object SnackbarNotice : AccountDialog

/**
 * The account screen (route `profile`): the account, help and about sections, with the logout
 * confirmation. The user is signed out once they confirm, or at once after an account deletion
 * was requested; [onLogout] runs when the sign-out is done.
 */
@Composable
fun AccountScreen(
    viewModel: AccountViewModel,
    onLogout: () -> Unit,
    padding: Float,
) {
    val context = LocalContext.current
    var confirmLogout by rememberSaveable { mutableStateOf(false) }
    Box(Modifier.fillMaxSize()) {
        AccountScreenContent(
            viewModel = viewModel,
            // true: the account deletion was requested, no confirmation is asked.
            onLoggedOut = { confirmed -> if (confirmed) viewModel.logout(onLogout) else confirmLogout = true },
            onDeviceIdClicked = { copyDeviceId(context, viewModel.getDeviceId().value as String?) },
            padding = padding,
        )
        if (confirmLogout) {
            ModalOverlay(onDismissRequest = { confirmLogout = false }) {
                Column(Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.logout_confirm_title), style = AppTheme.typography.h6)
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.logout_confirm_message))
                    Spacer(Modifier.height(16.dp))
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        AppButton("profile_logout_cancel", ButtonStyle.TextOnly, { confirmLogout = false }) {
                            Text(stringResource(R.string.logout_confirm_cancel))
                        }
                        AppButton("profile_logout_confirm", ButtonStyle.TextOnly, {
                            confirmLogout = false
                            viewModel.logout(onLogout)
                        }) {
                            Text(stringResource(R.string.logout_confirm_action))
                        }
                    }
                }
            }
        }
    }
}

/** Puts the device id on the clipboard, so the user can hand it to support. */
private fun copyDeviceId(context: Context, deviceId: String?) {
    if (deviceId.isNullOrEmpty()) return
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(2131820572), deviceId.uppercase(Locale.ROOT)))
}

/**
 * The account screen's list and its dialogs: the settings list ([SettingsLazyListContent]), the
 * feedback and delete-account forms, the delete warning, the feedback snackbar, and the support
 * e-mail with the exported logs once the export is ready.
 */
@Composable
fun AccountScreenContent(
    viewModel: AccountViewModel,
    onLoggedOut: (Boolean) -> Unit,
    onDeviceIdClicked: () -> Unit,
    padding: Float,
) {
    val context = LocalContext.current
    val userState = viewModel.getUser().collectAsState()
    val deviceIdState = viewModel.getDeviceId().collectAsState()
    val manageAccountUrlState = viewModel.getManageAccountUrl().collectAsState()
    val diagnosticsShown = viewModel.getDiagnosticsShown().collectAsState()
    val diagnosticsOn = viewModel.getFeatureEnabled().collectAsState()
    val legalState = viewModel.getLegalState().collectAsState()
    val dialogState = viewModel.getDialogState().collectAsState()
    val exportState = viewModel.getLogExportState().collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).testTag("profile_list"),
            content = SettingsLazyListContent(
                onDeviceIdClicked,
                onLoggedOut,
                context,
                userState,
                deviceIdState,
                manageAccountUrlState,
                diagnosticsShown,
                diagnosticsOn,
                viewModel,
                legalState,
                padding,
            ),
        )
        when (val dialog = dialogState.value) {
            FeedbackForm -> FeedbackDialog(viewModel, textOnly = false, onResult = {})
            DeleteAccountForm -> FeedbackDialog(viewModel, textOnly = true, onResult = onLoggedOut)
            DeleteAccountWarning -> DeleteAccountWarningDialog(viewModel)
            SnackbarNotice -> {
                val message = stringResource(2131821018)
                LaunchedEffect(dialog) { SnackbarMessageEffect(snackbarHostState, message, viewModel)(this) }
            }
            NoDialog -> Unit
        }
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter).padding(16.dp))

        when (val export = exportState.value) {
            LogExportInProgress -> ModalOverlay(onDismissRequest = { viewModel.cancelLogExport() }) {
                Box(Modifier.padding(24.dp).testTag("log_export_progress")) { FeedbackScreenContent.loadingIndicator() }
            }
            is LogExportReady -> LaunchedEffect(export) {
                viewModel.onLogExportHandled()
                val user = userState.value
                shareEmail(
                    ctx = context,
                    shareTitle = context.getString(2131821012),
                    emailSubject = context.getString(2131821011),
                    emailText = """
                            ----- Please describe the issue you've encountered below -----
                            
                            
                            
                            ----- Please do not modify below this line -----
                            
                            App Version: 4.5.2+373
                            Device Type: ${Build.BRAND} - ${Build.MODEL}
                            OS Version: ${Build.VERSION.RELEASE}
                            User: ${user?.email}
                    """.trimIndent(),
                    sharedUri = export.fileUri,
                )
            }
        }
    }
}

/** The account section: e-mail, device id, manage account (when its URL is known) and logout. */
@Composable
fun AccountItems(
    onBack: () -> Unit,
    onSelect: (Boolean) -> Unit,
    context: Context,
    nameState: State<Any?>,
    emailState: State<Any?>,
    pendingState: State<Any?>,
) {
    val user = nameState.value as AimiUser?
    val deviceId = (emailState.value as String).uppercase(Locale.ROOT)
    val items = mutableListOf<SettingItemModel>(
        InfoSettingItemModel(2131820662, user?.email),
        ButtonSettingItemModel(2131820572, onBack, "device_id", deviceId, true),
        ButtonSettingItemModel(2131820819, { onSelect(false) }, Route.Profile.route + "_logout", null, false),
    )
    val manageAccountUrl = pendingState.value as String?
    if (manageAccountUrl != null) {
        items.add(1, ButtonSettingItemModel(2131820879, { openUrl(context, manageAccountUrl) }, "manage_account", null, false))
    }
    SettingsSection(2131820571, items)
}

/** The help section: support (with the exported logs), feedback, delete account and legal. */
@Composable
fun ItemClickHandler(viewModel: AccountViewModel, selectedState: State<Any?>, context: Context) {
    val items = listOf(
        ButtonSettingItemModel(2131821010, { viewModel.startLogExport() }, "settings_help_support", null, false),
        ButtonSettingItemModel(2131820748, { viewModel.showDialog(FeedbackForm) }, "settings_help_feedback", null, false),
        ButtonSettingItemModel(2131820648, { viewModel.showDialog(DeleteAccountWarning) }, "settings_help_delete_account", null, false),
        ButtonSettingItemModel(2131820804, {
            // The legal page is the remote config's; nothing opens before the config is known.
            (selectedState.value as RemoteConfig?)?.let { config ->
                openUrl(context, config.resolveUrl(LegalEndpoint.INSTANCE, LegalEndpoint.INSTANCE.url))
            }
        }, "settings_help_legal", null, false),
    )
    SettingsSection(2131820794, items)
}

/** The diagnostics switch. */
@Composable
fun SettingsSwitchItem(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.settings_diagnostics))
        Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = Modifier.testTag("settings_diagnostics"))
    }
}

/** The about section with the app's version. */
@Composable
fun LazyItemScope.SettingsFooter() = VersionFooterContent(this)

/** A titled group of setting rows. */
@Composable
fun SettingsSection(@StringRes titleRes: Int, items: List<SettingItemModel>) {
    Column(Modifier.fillMaxWidth().padding(top = 24.dp)) {
        Text(stringResource(titleRes), style = AppTheme.typography.subtitle1)
        items.forEachIndexed { index, item ->
            SettingRow(item, divider = index < items.size - 1)
        }
    }
}

/** One setting row: its title and subtitle; a button row takes taps. */
@Composable
private fun SettingRow(item: SettingItemModel, divider: Boolean) {
    val (titleRes, subtitle, highlight) = when (item) {
        is ButtonSettingItemModel -> Triple(item.titleRes, item.subtitle, item.highlightSubtitle)
        is InfoSettingItemModel -> Triple(item.titleRes, item.subtitle, item.highlightSubtitle)
        else -> return
    }
    val modifier = if (item is ButtonSettingItemModel) {
        Modifier.fillMaxWidth().testTag(item.identifier).clickable(onClick = item.onTapped)
    } else {
        Modifier.fillMaxWidth()
    }
    Column(modifier.padding(top = 12.dp)) {
        Row(Modifier.fillMaxWidth().padding(bottom = 12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(stringResource(titleRes))
            if (subtitle != null) {
                Text(subtitle, color = if (highlight) app.theme.LinkColor else Color.Unspecified)
            }
        }
        if (divider) HorizontalDivider()
    }
}

/** The feedback form (or, with [textOnly], the request to delete the account) over the screen. */
@Composable
private fun FeedbackDialog(viewModel: AccountViewModel, textOnly: Boolean, onResult: (Boolean) -> Unit) {
    val context = LocalContext.current
    ModalOverlay(onDismissRequest = { viewModel.closeDialog() }) {
        FeedbackContent(textOnly = textOnly, onResult = onResult, viewModel = viewModel, context = context)
    }
}

/** The warning before an account deletion; its button opens the deletion request. */
@Composable
private fun DeleteAccountWarningDialog(viewModel: AccountViewModel) {
    ModalOverlay(onDismissRequest = { viewModel.closeDialog() }) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(2131820649))
            Spacer(Modifier.height(24.dp))
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                b_2.l(Modifier.testTag("delete_account_warning_modal"), ButtonType.TextOnly, "delete_account_warning_modal", { viewModel.showDialog(DeleteAccountForm) }) {
                    FeedbackScreenContent.linkText()
                }
            }
        }
    }
}

/**
 * A dialog: its card in a dialog window over the whole app (the route's header and the play bar
 * too), with the window's scrim; a tap outside the card or back dismisses it.
 */
@Composable
fun ModalOverlay(onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismissRequest) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier.padding(24.dp).widthIn(max = 500.dp),
        ) {
            content()
        }
    }
}

/** Opens [url] in the browser. */
fun openUrl(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
