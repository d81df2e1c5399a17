package app.ui.theme

import app.ui.sizes.Accent

/** The theme's accent colour (app.ui.sizes.Accent) under the name the slider reads. */
val AccentColor = Accent
