package app.theme

import androidx.compose.ui.graphics.Color

/** The colour of the account screens' underlined links. */
val LinkColor = Color(0xFF3D7BF7)

/** The colour of the account screens' progress spinner. */
val ProgressColor = Color(0xFF3D7BF7)
