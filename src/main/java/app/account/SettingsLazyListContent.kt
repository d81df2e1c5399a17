/*
 * Supplies the settings screen's lazy list rows as an object usable wherever a LazyListScope
 * content lambda is expected. Each invoke adds rows in a fixed order: account details, an optional
 * switch, the click handler row, the footer and a bottom spacer sized by spacing.
 */
package app.account

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SettingsLazyListContent(
    val onBack: () -> Unit,
    val onSelect: (Boolean) -> Unit,
    val context: Context,
    val nameState: State<Any?>,
    val emailState: State<Any?>,
    val pendingState: State<Any?>,
    val showDialog: State<Any?>,
    val enabledState: State<Boolean>,
    val viewModel: AccountViewModel,
    val selectedState: State<Any?>,
    val spacing: Float
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            AccountItems(
                onBack = onBack,
                onSelect = onSelect,
                context = context,
                nameState = nameState,
                emailState = emailState,
                pendingState = pendingState
            )
        }
        // The switch row appears only when showDialog holds exactly true; null or any other value
        // leaves it out, and the later rows move up.
        if (showDialog.value == true) {
            val enabled = enabledState.value
            scope.item {
                SettingsSwitchItem(
                    checked = enabled,
                    onCheckedChange = { viewModel.setEnabled(it) }
                )
            }
        }
        scope.item {
            ItemClickHandler(
                viewModel = viewModel,
                selectedState = selectedState,
                context = context
            )
        }
        scope.item {
            SettingsFooter()
        }
        scope.item {
            // spacing is read as a dp count, so 24f gives a 24.dp gap after the footer.
            Spacer(modifier = Modifier.height(spacing.dp))
        }
    }
}
