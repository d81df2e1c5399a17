package android.support.v4.media.session

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import app.account.SettingsSection
import app.settings.SettingItemModel

/** A titled section of setting rows, under the name the settings lists call it by. */
@Composable
fun h(@StringRes titleRes: Int, items: List<SettingItemModel>) = SettingsSection(titleRes, items)
