package icons

import androidx.annotation.DrawableRes

/** An icon and its enabled (highlighted) form. */
data class IconPair(@DrawableRes val icon: Int, @DrawableRes val enabledIcon: Int)
