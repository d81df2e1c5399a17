package app.license.ui

import androidx.annotation.StringRes
import icons.IconPair

/** The footer's action: its label and icons. */
data class FooterItem(@StringRes val label: Int, val icons: IconPair)
