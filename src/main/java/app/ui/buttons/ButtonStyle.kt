package app.ui.buttons

/** How a button is drawn: filled, outlined, or as text only. */
enum class ButtonStyle { Filled, Outlined, TextOnly }
