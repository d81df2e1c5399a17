/*
 * Holds a button row's title resource, tap callback, identifier and subtitle display choice.
 */
package app.settings

import androidx.annotation.StringRes

data class ButtonSettingItemModel(
  @StringRes val titleRes: Int,
  val onTapped: () -> Unit,
  val identifier: String,
  val subtitle: String?,
  val highlightSubtitle: Boolean,
) : SettingItemModel
