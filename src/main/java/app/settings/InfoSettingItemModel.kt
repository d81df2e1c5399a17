/*
 * Holds a read-only row's title resource and subtitle; highlighting is off by default.
 */
package app.settings

import androidx.annotation.StringRes

data class InfoSettingItemModel(
  @get:StringRes val titleRes: Int,
  val subtitle: String?,
  val highlightSubtitle: Boolean = false,
) : SettingItemModel
